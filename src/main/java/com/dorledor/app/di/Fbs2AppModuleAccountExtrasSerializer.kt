/*
 * Serializes AccountExtras as BaseAccountExtras, the only subtype it accepts. The descriptor and
 * both directions delegate to BaseAccountExtras' generated serializer.
 */
package com.dorledor.app.di

import com.dorledor.accounts.models.Account.AccountExtras
import com.dorledor.accounts.models.Account.BaseAccountExtras
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class Fbs2AppModuleAccountExtrasSerializer : KSerializer<AccountExtras> {

    /**
     * Shares the descriptor with the base serializer, so the encoded form matches
     * BaseAccountExtras.
     */
    private val baseExtrasSerializer = BaseAccountExtras.serializer()

    override val descriptor: SerialDescriptor
        get() = baseExtrasSerializer.descriptor

    /**
     * Decoding always yields a BaseAccountExtras, whatever the declared type.
     */
    override fun deserialize(decoder: Decoder): AccountExtras {
        return baseExtrasSerializer.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: AccountExtras) {
        // require throws IllegalArgumentException for any other AccountExtras subtype before
        // anything is written.
        require(value is BaseAccountExtras) { "WTF?! don't serialize non ${baseExtrasSerializer.descriptor.serialName} here" }
        baseExtrasSerializer.serialize(encoder, value)
    }
}
