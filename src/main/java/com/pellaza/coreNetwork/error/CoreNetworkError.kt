/*
 * Closed set of failures the parser returns: parsed validation and logic payloads, JSON syntax
 * failures, and everything else.
 */
package com.pellaza.coreNetwork.error

import com.pellaza.archBase.network.NetworkError
import com.google.gson.JsonSyntaxException

sealed class CoreNetworkError(message: String? = null, cause: JsonSyntaxException? = null) : NetworkError(message, cause) {

    data class ValidationError(val error: ValidationErrorDto) : CoreNetworkError(error.toString())
    data class LogicError(val error: LogicErrorResponse) : CoreNetworkError(error.toString())
    data class GeneralError(override val cause: JsonSyntaxException?) : CoreNetworkError(cause = cause)
    /**
     * ErrorParser leaves httpStatus at 0 and message null when the body is not a JSON object.
     */
    data class UnknownError(val httpStatus: Int = 0, override val message: String? = null) : CoreNetworkError(message)
}
