/*
 * Implements KSerializer for Account.AccountExtras by hand, giving kotlinx.serialization a
 * descriptor plus encode and decode hooks for that type in place of a generated serializer.
 */
package com.dorledor.accounts.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class AccountExtrasSerializer: KSerializer<Account.AccountExtras> {
    override val descriptor: SerialDescriptor = TODO("Not yet implemented")

    override fun deserialize(decoder: Decoder): Account.AccountExtras {
        TODO("Not yet implemented")
    }

    override fun serialize(encoder: Encoder, value: Account.AccountExtras) {
        TODO("Not yet implemented")
    }
}
