/*
 * Decodes an extras payload with the ExtrasResponse serializer and converts each of its three
 * variants into the matching UserResponse.Extras subtype. Message and parameters are copied over
 * unchanged, and only the Error variant carries media, which is converted to its entity form.
 */
package com.dorledor.userData.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class CreateAccountExtrasSerializer : KSerializer<UserResponse.Extras> {
    override fun deserialize(decoder: Decoder): UserResponse.Extras {
        // The when is used as a value and has no else branch, so a new ExtrasResponse subtype will
        // not compile until it is mapped here.
        return when (val extrasResponse =
            ExtrasResponse.serializer().deserialize(decoder = decoder)) {
            is ExtrasResponse.Link -> {
                UserResponse.Extras.Link(
                    href = extrasResponse.href,
                    message = extrasResponse.message,
                    parameters = extrasResponse.parameters
                )
            }
            is ExtrasResponse.Error -> {
                // Media is converted only when present; a missing media block stays null.
                val media: Media? = extrasResponse.media?.toMediaEntity()
                UserResponse.Extras.Error(
                    message = extrasResponse.message,
                    errorMessage = extrasResponse.errorMessage,
                    media = media,
                    parameters = extrasResponse.parameters
                )
            }
            is ExtrasResponse.Warning -> {
                UserResponse.Extras.Warning(
                    message = extrasResponse.message,
                    parameters = extrasResponse.parameters
                )
            }
        }
    }

    /**
     * The descriptor comes from ExtrasResponse, so formats see the shape of the incoming response
     * type rather than of UserResponse.Extras.
     */
    override val descriptor: SerialDescriptor
        get() = ExtrasResponse.serializer().descriptor

    override fun serialize(encoder: Encoder, value: UserResponse.Extras) {}
}
