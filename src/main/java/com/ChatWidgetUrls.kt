/*
 * Defines a one-field model holding an optional chat URL, with a hand-written
 * kotlinx.serialization serializer that maps it to and from a structure with the single key
 * chat_url. The companion's serializer() returns that object. deserialize and serialize both walk
 * the descriptor's one element by index.
 */
package com

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable2
public data class ChatWidgetUrls(
    val chatUrl: String? = null
) {
    public companion object {
        public fun serializer(): KSerializer<ChatWidgetUrls> = ChatWidgetUrlsSerializer
    }

    @Keep2
    @OptIn(InternalSerializationApi::class)
    public object ChatWidgetUrlsSerializer : GeneratedSerializer<ChatWidgetUrls> {
        /**
         * The element is registered as optional, so input without chat_url is accepted and decodes
         * to null.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.livechatinc.chatsdk.src.domain.models.ChatWidgetUrls", this, 1).apply {
            addElement("chat_url", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer().nullable
            )
        }

        override fun deserialize(decoder: Decoder): ChatWidgetUrls {
            val descriptor2: SerialDescriptor = descriptor
            val composite: CompositeDecoder = decoder.beginStructure(descriptor2)
            var chatUrl: String? = null
            var reading = true
            while (reading) {
                // -1 marks the end of the structure; index 0 is the only known element, and any
                // other index is passed to unknownIndex.
                val index: Int = composite.decodeElementIndex(descriptor2)
                if (index == -1) {
                    reading = false
                } else if (index != 0) {
                    SerializationExceptions.unknownIndex(index)
                } else {
                    // The current value is passed as the previous value; a later chat_url entry
                    // replaces an earlier one.
                    chatUrl = composite.decodeNullableSerializableElement(descriptor2, 0, String.serializer(), chatUrl)
                }
            }
            composite.endStructure(descriptor2)
            return ChatWidgetUrls(chatUrl)
        }

        override fun serialize(encoder: Encoder, value: ChatWidgetUrls) {
            val urls = value
            val descriptor2 = descriptor
            val composite = encoder.beginStructure(descriptor2)
            // A null URL is written only when the format asks for defaults to be encoded; a
            // non-null URL is always written.
            if (composite.shouldEncodeElementDefault(descriptor2, 0) || urls.chatUrl != null) {
                composite.encodeNullableSerializableElement(descriptor2, 0, String.serializer(), urls.chatUrl)
            }
            composite.endStructure(descriptor2)
        }

        /**
         * ChatWidgetUrls has no type parameters, so the inherited result is returned.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return super.typeParametersSerializers()
        }

    }
}
