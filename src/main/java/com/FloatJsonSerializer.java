/*
 * Casts the value to Float, so other types throw ClassCastException. It then hands the value, type
 * and context to a static helper in the SDK's Gson utility.
 */
package com;

import com.dorsalin.sdk.util.DorsalinGson;

import java.lang.reflect.Type;

public final class FloatJsonSerializer implements JsonValueSerializer {
    @Override
    public final JsonValue serialize(Object value, Type type, SerializationContext serializationContext) {
        return DorsalinGson.a((Float) value, type, serializationContext);
    }
}
