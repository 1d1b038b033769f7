package com.pellaza.archBase.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class SafeSerializer<T>(private val serializer: KSerializer<T>) : KSerializer<T?> {

    /**
     * Reuses the wrapped descriptor, so the encoded form matches the wrapped serializer.
     */
    override val descriptor: SerialDescriptor = serializer.descriptor

    // Returns null if any exception occurs during deserialization.
    override fun deserialize(decoder: Decoder): T? {
        return kotlin.runCatching {
            decoder.decodeSerializableValue(serializer)
        }.getOrNull()
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: T?) {
        // The cast is unchecked, so a null value is passed on to the wrapped serializer as is.
        encoder.encodeSerializableValue(serializer, value as T)
    }

}
