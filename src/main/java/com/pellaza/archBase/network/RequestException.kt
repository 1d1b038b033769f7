/*
 * Error with numeric code, HTTP status and nested RequestError, all defaulted.
 */
package com.pellaza.archBase.network

@Deprecated("")
data class RequestException(
        val code: Int = 0,
        val httpStatus: Int = 0,
        val error: RequestError = RequestError()
) : SealedError()
