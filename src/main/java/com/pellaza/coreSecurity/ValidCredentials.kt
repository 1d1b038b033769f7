/*
 * Sealed branch of Credentials that the email, PIN and social credentials extend.
 */
package com.pellaza.coreSecurity

sealed class ValidCredentials : Credentials
