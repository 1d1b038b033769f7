/*
 * Extracts the numeric code from validation and logic errors; any other throwable, including null,
 * yields null.
 */
package com.pellaza.coreNetwork.error

object ErrorCodes

fun Throwable?.errorCodeOf(): Int? = when {
    this is CoreNetworkError.ValidationError -> error.grpcErrorCode
    this is CoreNetworkError.LogicError -> this.error.gRPCErrorCode

    else -> null
}
