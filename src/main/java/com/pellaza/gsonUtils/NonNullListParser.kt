/*
 * Deserializer for lists that turns a JSON null into an empty list and hands any other element to
 * the context for the requested type.
 */
package com.pellaza.gsonUtils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import java.lang.reflect.Type

class NonNullListParser : JsonDeserializer<List<*>> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<*> {
        return if(json is JsonNull) emptyList<Any?>() else context.deserialize(json, typeOfT)
    }

}
