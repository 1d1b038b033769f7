package com.pellaza.archBase.network

/**
 * Custom exceptions for requests
 */
@Deprecated("")
open class SealedError : Response()
