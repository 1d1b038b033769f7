/*
 * Encodes status codes as plain integers. Serialize writes the entry's integer, and deserialize
 * reads one and scans every entry for a match, falling back to UNKNOWN, so an unlisted code such
 * as 42 decodes without error.
 */
package com.dorledor.data.trading.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object OrderXStatusCodeSerializer : KSerializer<OrderXStatusCode> {
    /**
     * Names the INT descriptor after this object's class, so its name differs from other
     * serializers' descriptors.
     */
    private val intDescriptor: SerialDescriptor = PrimitiveSerialDescriptor(this::class.java.name, PrimitiveKind.INT)

    override val descriptor: SerialDescriptor
        get() = intDescriptor

    override fun deserialize(decoder: Decoder): OrderXStatusCode {
        val code = decoder.decodeInt()
        return OrderXStatusCode.all.firstOrNull { it.value == code } ?: OrderXStatusCode.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: OrderXStatusCode) {
        encoder.encodeInt(value.value)
    }
}
