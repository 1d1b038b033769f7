/*
 * Holds an authorization code and state pair, both defaulting to empty strings, with equals,
 * hashCode and toString based on those two fields. AuthModelSerializer does the
 * kotlinx.serialization work. Its descriptor registers both fields as optional. deserialize
 * records which fields arrived in a bit mask and uses empty strings for the missing ones.
 * serialize leaves out a field holding the empty default unless the format asks for defaults.
 */
package com

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
class AuthModel(
    val code: String = "",
    val state: String = "",
) {

    companion object {

        /**
         * Exposes AuthModelSerializer through the companion, so callers get this serializer for
         * AuthModel.
         */
        fun serializer() = AuthModelSerializer
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthModel) return false

        if (code != other.code) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        // Combines the two string hashes as 31 * hash(code) + hash(state), wrapping on Int
        // overflow, so equal pairs always hash alike.
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "AuthModel(code=$code, state=$state)"
    }

    @GeneratedClass
    object AuthModelSerializer : GeneratedSerializer<AuthModel> {

        /**
         * The 2 is the element count; the true on each addElement marks that field optional, so
         * input may omit it.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.pellaza.authData.token.models.AuthModel", this, 2).apply {
            addElement("code", true)
            addElement("state", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

        override fun deserialize(decoder: Decoder): AuthModel {
            val dec = decoder.beginStructure(descriptor)
            // Bit 1 marks code as read and bit 2 marks state; for example, input holding only
            // state leaves flags at 2.
            var flags = 0
            var code: String? = null
            var state: String? = null
            loop@ while (true) {
                // decodeElementIndex yields the index of the next field present or DECODE_DONE;
                // any index other than 0 or 1 raises UnknownFieldException.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        code = dec.decodeStringElement(descriptor, 0); flags = flags or 1
                    }
                    1 -> {
                        state = dec.decodeStringElement(descriptor, 1); flags = flags or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            dec.endStructure(descriptor)
            // With flags 2, code becomes "" and state takes the decoded text; each !! runs only
            // when its bit is set, which happens only in the branch that assigned the variable.
            return AuthModel(code = if ((flags and 1) == 0) "" else code!!, state = if ((flags and 2) == 0) "" else state!!)
        }

        override fun serialize(encoder: Encoder, value: AuthModel) {
            val enc = encoder.beginStructure(descriptor)
            val output = enc
            // A field equal to its empty default is written only if the format wants defaults; for
            // example, AuthModel("abc", "") may encode just code.
            var shouldSerialize = output.shouldEncodeElementDefault(descriptor, 0)
            val self = value
            if (shouldSerialize || self.code != "") {
                output.encodeStringElement(descriptor, 0, self.code)
            }

            shouldSerialize = output.shouldEncodeElementDefault(descriptor, 1)
            if (shouldSerialize || self.state != "") {
                output.encodeStringElement(descriptor, 1, self.state)
            }
            output.endStructure(descriptor)
        }
    }
}
