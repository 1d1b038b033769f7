/*
 * Provides typed read-only property delegates for configuration values: each read loads the string
 * stored under a key and converts it to the requested type. A locally stored value takes
 * precedence over one in the remote-config storage. Keys in delegates when remoteConfig is first
 * built are passed to Fbs2RemoteConfig. Its fetchAndActivate writes fetched values into storage,
 * where later reads pick them up. A missing value or a failed conversion always yields the
 * default.
 */
package com.dorledor.featureToggle

import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.log.FbsLog
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public abstract class BaseRemoteConfigController(protected val localConfig: Fbs2LocalConfig, protected val json: Json, storage: IStorage, useDevCache: Boolean) {
    protected val delegates = mutableMapOf<String, Any>()
    /**
     * Lazy, so the key list is read on first use. Keys added to delegates after fetchAndActivate
     * or the first delegate read are not passed on.
     */
    val remoteConfig = lazy { Fbs2RemoteConfig(delegates.keys.toList(), useDevCache, storage) }

    public suspend fun fetchAndActivate() {
        remoteConfig.value.fetchAndActivate()
    }

    protected inner class RemoteConfigDelegate<T : Any>(
        private val key: String,
        private val defaultValue: () -> T,
        private val valueType: KClass<out T>,
    ) : ReadOnlyProperty<Any, T> {

        /**
         * Nothing is cached, so every access reads storage again; for example, a local "false"
         * hides a remote "true" until the local entry is gone.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): T {
            // try to retrieve stored value
            val restoredString =
                localConfig.storage.restoreString(key, null) ?: remoteConfig.value.storage.restoreString(key, null)
            return when {
                restoredString == null -> {
                    defaultValue()
                }
                else -> {
                    try {
                        val output = when (valueType) {
                            String::class -> restoredString
                            // toBoolean never throws: only "true", in any letter case, gives true,
                            // so "yes" or "1" gives false rather than the default.
                            Boolean::class -> restoredString.toBoolean()
                            // Text that does not parse, such as "1.5" for Int or "abc" for Long,
                            // throws NumberFormatException and falls back to the default below.
                            Int::class -> restoredString.toInt()
                            Long::class -> restoredString.toLong()
                            Float::class -> restoredString.toFloat()
                            Double::class -> restoredString.toDouble()
                            else -> {
                                // try to deserialize value with kotlinx serialization API
                                json.decodeFromString(
                                    json.serializersModule.serializer(valueType, emptyList(), false), restoredString
                                )
                            }
                        }
                        output as T
                    } catch (e: SerializationException) {
                        FbsLog.logD { "Can not decode string $restoredString because ${e.localizedMessage}" }
                        defaultValue()
                    } catch (e: ClassCastException) {
                        FbsLog.logD { "Can not cast deserialized value of '$restoredString' to $valueType" }
                        defaultValue()
                    } catch (e: NumberFormatException) {
                        FbsLog.logD { "Can not provide $restoredString as ${valueType.simpleName}" }
                        defaultValue()
                    } catch (e: IllegalArgumentException){
                        FbsLog.logD { "Can not provide $restoredString as ${valueType.simpleName}" }
                        defaultValue()
                    }
                }
            }
        }
    }
}
