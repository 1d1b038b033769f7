/*
 * Decodes a list whose elements may be null through a nullable-element list serializer, then drops
 * the nulls. Encoding goes through the same serializer, and the descriptor is shared.
 */
package com.pellaza.archBase.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.ListSerializer

open class NonNullListSerializer<T : Any>(serializer: KSerializer<T?>) : KSerializer<List<T>> {
    private val delegateSerializer: KSerializer<List<T?>> = ListSerializer(serializer)
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor
    override fun deserialize(decoder: Decoder): List<T> {
        // For example, JSON [1, null, 2] decodes to [1, 2].
        return decoder.decodeSerializableValue(delegateSerializer).filterNotNull()
    }

    override fun serialize(encoder: Encoder, value: List<T>) {
        encoder.encodeSerializableValue(delegateSerializer, value)
    }
}
