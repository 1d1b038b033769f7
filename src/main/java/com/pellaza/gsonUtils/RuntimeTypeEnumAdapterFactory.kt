/*
 * Gson factory that picks the concrete class of a JSON object at read time from an enum value
 * implementing RuntimeTypeResolver. A BaseGsonModel adapter reads the object, decodes its type
 * field into that enum, and re-parses the object as the resolver's class or the annotated default
 * class. A BaseGsonModelParent adapter decodes its own type field and pushes the resolver onto a
 * per-thread stack while Gson's next adapter reads the parent. Nested children marked
 * typeFieldInParent take their class from the top of that stack. Writing always serializes the
 * value through Gson by its runtime class.
 */
package com.pellaza.gsonUtils

import com.pellaza.archBase.log.FbsLog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Locale
import java.util.Stack

class RuntimeTypeEnumAdapterFactory : TypeAdapterFactory {
    // Resolvers pushed by parent adapters so that nested child adapters can pick the concrete type
    private val threadStacks = ThreadLocal<Stack<RuntimeTypeResolver<*>?>>()

    override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Unannotated types return null so Gson asks its other factories; BaseGsonModel is checked
        // before BaseGsonModelParent.
        val info = type.rawType.getAnnotation(BaseGsonModel::class.java) ?: type.rawType.getAnnotation(BaseGsonModelParent::class.java) ?: return null
        // This variant has no type field of its own. For example, a parent whose type field
        // resolves to a resolver with type X makes this nested object parse as X.
        if (info is BaseGsonModel && info.typeFieldInParent) return object : Adapter<Any>(gson) {
            private val defaultClass = if (info.defaultClass != Any::class) info.defaultClass.java else null

            override fun read(reader: JsonReader): Any? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                val jsonObject = gson.fromJson(reader, TypeToken.get(JsonObject::class.java)) ?: return null
                // An empty stack, meaning the read happens outside any parent, or a pushed null
                // resolver both fall back to defaultClass.
                val resolver = resolverStack.let { if (it.empty()) null else it.peek() }
                // With neither a resolver class nor a default, the object is still consumed and
                // null is returned.
                val clazz = resolver?.type?.java ?: defaultClass ?: return null
                return gson.fromJson(JsonTreeReader(jsonObject), TypeToken.get(clazz))
            }
        } as TypeAdapter<T>

        // Fields are searched before methods, and only members declared on the raw class itself.
        val typeField = type.rawType.declaredFields.find { it.isAnnotationPresent(BaseGsonModelTypeField::class.java) }
                ?: type.rawType.declaredMethods.find { it.isAnnotationPresent(BaseGsonModelTypeField::class.java) }
        if (typeField == null) {
            FbsLog.d(throwable = IllegalArgumentException("Failed to make TypeAdapter for $type")) {
                "Class marked @BaseGsonModel should contains property marked @BaseGsonModelTypeField"
            }
            return null
        }
        // A SerializedName value wins; otherwise the field name is used, or the getter name with a
        // get/is prefix stripped and the next letter lowercased, so getKind becomes kind and
        // isActive becomes active.
        val typeFieldName = typeField.getAnnotation(SerializedName::class.java)?.value
                ?: if (typeField is Field) typeField.name
                else typeField.name!!.replace(Regex("^(get|is)([A-Z])")) { it.groupValues.getOrElse(2) { "" }.toLowerCase(Locale.ROOT) }
        if (typeFieldName == null) {
            FbsLog.d(throwable = IllegalArgumentException("Failed to make TypeAdapter for $type")) {
                "Field marked @BaseGsonModelTypeField should also marked @SerializedName or @NonNullSerializedName"
            }
            return null
        }
        // The enum class is the field's type or the getter's return type.
        val typeEnum = when (typeField) {
            is Field -> typeField.type
            is Method -> typeField.returnType
            else -> throw IllegalStateException("typeField is not field nor method")
        }
        if (!typeEnum.isEnum) {
            FbsLog.d(throwable = IllegalArgumentException("Failed to make TypeAdapter for $type")) {
                "Field marked @BaseGsonModelTypeField should return enum"
            }
            return null
        }
        // Only interfaces the enum declares directly are checked.
        if (RuntimeTypeResolver::class.java !in typeEnum.interfaces) {
            FbsLog.d(throwable = IllegalArgumentException("Failed to make TypeAdapter for $type")) {
                "typeEnum should implement RuntimeTypeResolver for ${type.rawType.simpleName}"
            }
            return null
        }

        @Suppress("UNCHECKED_CAST")
        return (if (info is BaseGsonModel) object : Adapter<Any>(gson) {
            private val defaultClass = if (info.defaultClass != Any::class) info.defaultClass.java else null

            override fun read(reader: JsonReader): Any? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                val jsonObject = gson.fromJson(reader, TypeToken.get(JsonObject::class.java)) ?: return null
                // A missing type key gives a null resolver, so defaultClass is used.
                val typeResolver = jsonObject[typeFieldName]?.let { gson.fromJson(JsonTreeReader(it), TypeToken.get(typeEnum)) as RuntimeTypeResolver<*>? }
                val clazz = typeResolver?.type?.java ?: defaultClass ?: return null
                return gson.fromJson(JsonTreeReader(jsonObject), TypeToken.get(clazz))
            }
        } else if (info is BaseGsonModelParent) {
            // getDelegateAdapter skips this factory, so the parent's own fields are read by the
            // next matching adapter without recursing here.
            val delegate = gson.getDelegateAdapter(this, type) as TypeAdapter<Any>
            object : TypeAdapter<Any>() {
                override fun write(out: JsonWriter, value: Any?) = delegate.write(out, value)

                override fun read(reader: JsonReader): Any? {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        return null
                    }
                    val jsonObject = gson.fromJson(reader, TypeToken.get(JsonObject::class.java)) ?: return null
                    val typeResolver = jsonObject[typeFieldName]?.let { gson.fromJson(JsonTreeReader(it), TypeToken.get(typeEnum)) as RuntimeTypeResolver<*>? }
                    // The push happens before the delegate reads, so children parsed inside see
                    // it. The finally pop keeps the stack balanced even when parsing throws.
                    resolverStack.push(typeResolver)
                    try {
                        return delegate.fromJsonTree(jsonObject)
                    } finally {
                        resolverStack.pop()
                    }
                }
            }
        } else null) as? TypeAdapter<T>
    }

    /**
     * Both variants share this writer, which renders the value by its runtime class and emits the
     * result as raw JSON.
     */
    private abstract class Adapter<T : Any>(private val gson: Gson) : TypeAdapter<T>() {
        final override fun write(writer: JsonWriter, value: T?) {
            writer.jsonValue(gson.toJson(value))
        }
    }

    /**
     * Creates one stack lazily per thread for this factory instance, so parses running on
     * different threads never see each other's resolvers.
     */
    private val resolverStack: Stack<RuntimeTypeResolver<*>?>
        get() {
            var stack = threadStacks.get()
            if (stack == null) {
                stack = Stack()
                threadStacks.set(stack)
            }
            return stack
        }
}
