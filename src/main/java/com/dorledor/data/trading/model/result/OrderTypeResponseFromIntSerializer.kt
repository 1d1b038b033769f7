/*
 * Converts OrderTypeResponse to and from a bare integer code for kotlinx.serialization, declared
 * as a primitive INT so the field is a plain number.
 */
package com.dorledor.data.trading.model.result

import com.dorledor.data.trading.model.OrderTypeResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OrderTypeResponseFromIntSerializer : KSerializer<OrderTypeResponse> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(this::class.java.name, PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): OrderTypeResponse {
        val typeValue = decoder.decodeInt()
        // Scans constants in declaration order and takes the first whose value matches; an unknown
        // code becomes UNRECOGNIZED, so re-encoding writes UNRECOGNIZED's value rather than the
        // original number.
        val response = OrderTypeResponse
            .values()
            .firstOrNull { it.value == typeValue }
        if (response != null) return response
        return OrderTypeResponse.UNRECOGNIZED
    }

    override fun serialize(encoder: Encoder, value: OrderTypeResponse) {
        encoder.encodeInt(value.value)
    }
}
