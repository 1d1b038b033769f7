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

    override fun serialize(encoder: Encoder, value: T?) {
        // A null value is written as null; other values go to the wrapped serializer.
        if (value == null) encoder.encodeNull() else encoder.encodeSerializableValue(serializer, value)
    }

}
