/*
 * Converts a TariffType to and from its bare wire string. Reading looks the string up among the
 * seven Known tariffs' values and maps any unmatched name to NONE. Writing emits a Known tariff's
 * value, or a JSON null for NONE.
 */
package com.dorledor.accounts.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TariffTypeSerializer : KSerializer<TariffType> {
    /**
     * The lookup is an exact, case-sensitive match on value, so "Stand" or "" decode to NONE. The
     * values are distinct, so list order does not change the result.
     */
    private val known = listOf(
        TariffType.STANDARD, TariffType.DEMO_STANDARD, TariffType.CENT, TariffType.DEMO_CENT,
        TariffType.PROFESSIONAL, TariffType.DEMO_PROFESSIONAL, TariffType.PARTNER,
    )

    /**
     * Being a primitive string, a tariff appears as a plain JSON string such as "cent".
     */
    override val descriptor: SerialDescriptor get() = PrimitiveSerialDescriptor("TariffType", PrimitiveKind.STRING)

    // A name that no tariff has is NONE.
    override fun deserialize(decoder: Decoder): TariffType = decoder.decodeString().let { name ->
        known.firstOrNull { it.value == name } ?: TariffType.NONE
    }

    override fun serialize(encoder: Encoder, value: TariffType) {
        // The when is exhaustive because the sealed interface has only NONE and Known.
        when (value) {
            TariffType.NONE -> encoder.encodeNull()
            is TariffType.Known -> encoder.encodeString(value.value)
        }
    }
}
