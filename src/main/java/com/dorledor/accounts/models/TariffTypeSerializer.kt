package com.dorledor.accounts.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TariffTypeSerializer : KSerializer<TariffType> {
    override val descriptor: SerialDescriptor get() = TODO("")

    override fun deserialize(decoder: Decoder): TariffType = TODO("")

    override fun serialize(encoder: Encoder, value: TariffType) {
        when (value) {
            // NONE has no tariff name, so it is written as JSON null.
            TariffType.NONE -> encoder.encodeNull()
        }
    }
}
