/*
 * Gson factory that writes enums implementing GsonEnum as their stringValue and reads back either
 * that value or any alias; other types return null for other factories.
 */
package com.pellaza.gsonUtils

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

@Suppress("UNCHECKED_CAST")
class EnumAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        if (!rawType.isEnum) {
            return null
        }

        if (!GsonEnum::class.java.isAssignableFrom(rawType)) {
            return null
        }

        val enumConstants = rawType.enumConstants as Array<GsonEnum>

        return object : TypeAdapter<T>() {

            override fun write(out: JsonWriter, value: T?) {
                // A null value, or one that is not a GsonEnum, is written as JSON null.
                out.value((value as? GsonEnum)?.stringValue)
            }

            override fun read(reader: JsonReader): T? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                val jsonValue = reader.nextString()
                // Constants are searched in declaration order, so the first one whose stringValue
                // or alias matches wins.
                val readValue = enumConstants.find { it.stringValue == jsonValue || jsonValue in it.aliases }
                if (readValue != null) {
                    return readValue as T
                }
                // An unmatched string falls back only if the last constant implements
                // GsonEnumWithFallback; otherwise null is returned.
                val fallbackValue = (enumConstants.last() as? GsonEnumWithFallback<*>)?.fallbackValue
                return fallbackValue as T?
            }
        }
    }
}
