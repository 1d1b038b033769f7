/*
 * Maps BigDecimal to a string primitive so exact decimal text survives serialization without
 * passing through floating point.
 */
package com.pellaza.coreNetwork.serialization

import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

object BigDecimalSerializer : KSerializer<BigDecimal> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(BigDecimal::class.java.name, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): BigDecimal {
        return if (decoder is JsonDecoder) {
            // The content is the unquoted text, so both "12.50" and 12.50 parse; JSON null yields
            // "null" and a NumberFormatException.
            BigDecimal(decoder.decodeJsonElement().jsonPrimitive.content)
        } else {
            BigDecimal(decoder.decodeString())
        }
    }

    override fun serialize(encoder: Encoder, value: BigDecimal) {
        if (encoder is JsonEncoder) {
            // toPlainString avoids exponent form, so BigDecimal("1E+3") is written as the JSON
            // string "1000", and trailing zeros such as "12.50" are kept.
            encoder.encodeJsonElement(JsonPrimitive(value.toPlainString()))
        } else {
            encoder.encodeString(value.toPlainString())
        }
    }
}
