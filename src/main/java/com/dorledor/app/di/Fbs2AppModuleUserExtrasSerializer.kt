/*
 * Serializes Extras as EmptyExtras, the only subtype it accepts. The descriptor and both
 * directions delegate to EmptyExtras' generated serializer.
 */
package com.dorledor.app.di

import com.dorledor.userData.model.UserResponse.EmptyExtras
import com.dorledor.userData.model.UserResponse.Extras
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class Fbs2AppModuleUserExtrasSerializer : KSerializer<Extras> {

    /**
     * Shares the descriptor with the generated serializer, so the encoded form matches
     * EmptyExtras.
     */
    private val emptyExtrasSerializer = EmptyExtras.serializer()

    override val descriptor: SerialDescriptor
        get() = emptyExtrasSerializer.descriptor

    /**
     * Decoding always yields EmptyExtras.
     */
    override fun deserialize(decoder: Decoder): Extras {
        return emptyExtrasSerializer.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: Extras) {
        // require throws IllegalArgumentException for any other Extras subtype before writing.
        require(value is EmptyExtras) { "WTF?! don't serialize non ${emptyExtrasSerializer.descriptor.serialName} here" }
        emptyExtrasSerializer.serialize(encoder, value)
    }
}
