/*
 * Resolves typed configuration values from two string stores: local preference overrides first,
 * then the lazily built RemoteConfig storage, and finally a default provider. ConfigParameter
 * works as a property delegate. Each read compares an update-time entry in the matching store with
 * the time held in its cache and reuses the cached value while they match. On a miss, finish
 * parses the string according to the declared KClass and caches the value, its update time and any
 * parse error in a volatile field.
 */
package com

import java.util.LinkedHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlinx.serialization.SerializationException
import kotlinx.serialization.serializer

abstract class RemoteConfigBase(
    val prefs: ConfigPreferences,
    val configSerializer: JsonParser,
    remoteConfigStore: PreferenceStore,
    isRemoteConfigFetchPerLaunch: Boolean,
) {
    val cache = LinkedHashMap<String, CachedValue<*>>()
    /**
     * Created on the first getRemoteConfig call, using the constructor's store and
     * fetch-per-launch flag; every later call returns the same instance.
     */
    val remoteConfigSource: Lazy<RemoteConfig> = lazy {
        val isDebug = isRemoteConfigFetchPerLaunch
        RemoteConfig(
            prefs = prefs,
            isRemoteConfigFetchPerLaunch = isDebug,
            remoteConfigStore = remoteConfigStore,
        )
    }

    fun getRemoteConfig(): RemoteConfig {
        return remoteConfigSource.value
    }

    /**
     * Open so subclasses can change fetching; by default it fetches and activates through the
     * shared RemoteConfig.
     */
    open suspend fun fetchConfig(): Result<Any?> {
        return getRemoteConfig().fetchAndActivate()
    }

    /**
     * One parsed snapshot: the update time it was read under, the value (the default if parsing
     * failed) and the failure, if any.
     */
    class CachedValue<T>(
        val updateTime: Long,
        val value: T,
        val error: Throwable?,
    )

    inner class ConfigParameter<T>(
        val key: String,
        val defaultProvider: () -> T,
        val type: KClass<*>,
    ) {

        /**
         * Volatile so a snapshot written during one thread's read is visible to other threads;
         * concurrent readers may each parse and overwrite it.
         */
        @Volatile
        var cached: CachedValue<T>? = null

        // Local overrides win over remote values; a cached value is reused while its update time is unchanged.
        operator fun getValue(thisRef: Any, property: KProperty<*>): T {
            val currentValue: CachedValue<T>? = cached
            var appPrefUpdateTime: Long? = null
            if (currentValue != null) {
                // Read only when there is a cache to compare against; -1 is passed as the fallback
                // for a missing entry.
                appPrefUpdateTime = prefs.store.getLong(-1L, "${key}_!update_time")
            }

            if (currentValue != null) {
                val cachedUpdateTime = currentValue.updateTime
                // Example: cached under 42 and the local entry still reads 42, so the value is
                // returned with no string lookup. If the entry now reads 43, the code falls
                // through and rereads.
                val isCacheValid = appPrefUpdateTime != null && cachedUpdateTime == appPrefUpdateTime
                if (isCacheValid) {
                    return currentValue.value
                }
            }

            var postUpdateTime: Long

            // The presence of a local string alone decides, whatever the remote store holds.
            val savedAppPref: String? = prefs.store.getString(key, null)
            if (savedAppPref != null) {
                // Reuses the time already read, or reads it now when there was no cache; this time
                // is stored with the parsed value.
                if (appPrefUpdateTime != null) {
                    postUpdateTime = appPrefUpdateTime
                } else {
                    postUpdateTime = prefs.store.getLong(-1L, "${key}_!update_time")
                }
                return finish(savedAppPref, postUpdateTime)
            }

            val rcUpdateTime: Long?
            if (currentValue != null) {
                // As with the local time, this is read only when a cache exists, with 0 as the
                // fallback.
                rcUpdateTime = getRemoteConfig().storage.getLong(0L, "RemoteConfig_!update_time")
            } else {
                rcUpdateTime = null
            }

            // Reached only when no local override string exists.
            if (currentValue != null) {
                val cachedUpdateTime = currentValue.updateTime
                val isCacheValid = rcUpdateTime != null && cachedUpdateTime == rcUpdateTime
                if (isCacheValid) {
                    return currentValue.value
                }
            }

            val remoteConfig = getRemoteConfig()
            val savedRcValue: String? = remoteConfig.storage.getString(key, null)
            return if (savedRcValue != null) {
                var finalUpdateTime: Long
                if (rcUpdateTime != null) {
                    finalUpdateTime = rcUpdateTime
                } else {
                    finalUpdateTime = getRemoteConfig().storage.getLong(0L, "RemoteConfig_!update_time")
                }
                return finish(savedRcValue, finalUpdateTime)
            } else {
                // Neither store has the key, so the default is returned without being cached.
                return defaultProvider.invoke()
            }
        }

        private fun finish(
            savedValue: String,
            postUpdateTime: Long,
        ): T {
            val cls = type
            var parsedValue: Any?
            var parsingError: Throwable?
            try {
                // Primitive types are parsed from the text directly. Any other KClass is decoded
                // as JSON with a non-nullable serializer, without type arguments, taken from the
                // parser's serializersModule. Example: "true" gives true for Boolean, but "TRUE"
                // makes toBooleanStrict throw.
                parsedValue = when (cls) {
                    String::class -> savedValue
                    Boolean::class -> savedValue.toBooleanStrict()
                    Int::class -> savedValue.toInt()
                    Long::class -> savedValue.toLong()
                    Float::class -> savedValue.toFloat()
                    Double::class -> savedValue.toDouble()
                    else -> {
                        val serializer: JsonParser = configSerializer
                        serializer.decodeFromString(
                            serializer.serializersModule.serializer(
                                cls,
                                emptyList(),
                                false,
                            ),
                            savedValue,
                        )
                    }
                }
                parsingError = null
            } catch (serializationException: SerializationException) {
                Logger2.error(
                    "Fbs2RemoteConfigController",
                    serializationException,
                ) { "Failed to decode remote config value \"$savedValue\": ${serializationException.message}" }
                // Each failure is logged and replaced by the default, and the exception is kept in
                // the cache entry.
                parsedValue = defaultProvider.invoke()
                parsingError = serializationException
            } catch (classCastException: ClassCastException) {
                Logger2.error(
                    "Fbs2RemoteConfigController",
                    classCastException,
                ) { "Unexpected type of remote config value \"$savedValue\" for $key" }
                parsedValue = defaultProvider.invoke()
                parsingError = classCastException
            } catch (numberFormatException: NumberFormatException) {
                Logger2.error(
                    "Fbs2RemoteConfigController",
                    numberFormatException,
                ) { "Invalid number in remote config value \"$savedValue\" for $key" }
                parsedValue = defaultProvider.invoke()
                parsingError = numberFormatException
            } catch (illegalArgumentException: IllegalArgumentException) {
                Logger2.error(
                    "Fbs2RemoteConfigController",
                    illegalArgumentException,
                ) { "Invalid remote config value \"$savedValue\" for $key" }
                parsedValue = defaultProvider.invoke()
                parsingError = illegalArgumentException
            }
            @Suppress("UNCHECKED_CAST")
            val result = parsedValue as T
            // Failed parses are cached too, so the default is reused without reparsing until the
            // stored update time changes.
            cached = CachedValue(postUpdateTime, result, parsingError)
            return result
        }
    }
}
