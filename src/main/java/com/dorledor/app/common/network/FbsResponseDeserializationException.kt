/*
 * Carries a failed response deserialization as an IllegalArgumentException with its cause.
 */
package com.dorledor.app.common.network

internal class FbsResponseDeserializationException(message: String, cause: Throwable) : IllegalArgumentException(
    message,
    cause,
)
