package com.dorledor.app.network

import kotlinx.serialization.SerializationException

/**
 * Wraps a [SerializationException] so that a failed response deserialization gets logged.
 */
internal class FbsResponseDeserializationException(message: String, previous: SerializationException) : IllegalArgumentException(message, previous)
