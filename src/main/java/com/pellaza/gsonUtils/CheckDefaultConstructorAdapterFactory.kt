/*
 * Gson factory that checks project classes lacking a no-argument constructor: annotated ones fail
 * when the adapter is built, others get the next adapter wrapped to warn once when reading.
 */
package com.pellaza.gsonUtils

import com.pellaza.archBase.log.FbsLog
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Only classes whose canonical name starts with "com.pellaza." are checked; returning null hands the
 * type to Gson's other factories.
 */
class CheckDefaultConstructorAdapterFactory : TypeAdapterFactory {


    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        // Enums, primitives, arrays and interfaces are skipped, as are classes with no canonical
        // name, such as anonymous or local classes.
        if (!rawType.isEnum && !rawType.isPrimitive && !rawType.isArray && !rawType.isInterface) {
            val canonicalName = rawType.canonicalName ?: return null
            if (canonicalName.startsWith("com.pellaza.")) {
                // declaredConstructors includes private ones, so any zero-parameter constructor of
                // any visibility leaves the type to Gson's usual adapter.
                for (constructor in rawType.declaredConstructors) {
                    if (constructor.parameterTypes.isEmpty()) {
                        return null
                    }
                }
                if (rawType.isAnnotationPresent(RequireDefaultConstructor::class.java)) {
                    throw IllegalArgumentException("Missing default constructor for $type")
                }

                // getDelegateAdapter skips this factory, so the wrapper delegates onward instead
                // of recursing into itself.
                val adapter = gson.getDelegateAdapter(this, type)

                return object : TypeAdapter<T>() {

                    // The flag belongs to each wrapper instance, so the warning is logged once per
                    // adapter Gson creates.
                    private var loggedDefaultCtorWarning = false

                    override fun write(out: JsonWriter?, value: T) {
                        adapter.write(out, value)
                    }

                    override fun read(`in`: JsonReader?): T {
                        if (!loggedDefaultCtorWarning) {
                            loggedDefaultCtorWarning = true
                            FbsLog.w { "$type has no default constructor" }
                        }

                        return adapter.read(`in`)
                    }
                }
            }
        }

        return null
    }
}
