package com.pellaza.authData.token.tokenHolder

/**
 * Represents an exception which says the auth token is null
 */
internal class TokenIsNullException : Exception("Token is null")
