/*
 * Reads typed configuration values through property delegates, checking the local store first,
 * then the remote store, then a per-property default. Each delegate parses the stored string into
 * its declared type, converting primitives directly and decoding other types from JSON, and
 * returns the default whenever parsing fails. Each delegate is registered in cashedKeys as its
 * property is initialized.
 */
package com.dorledor.featureToggle

import com.pellaza.archBase.log.FbsLog
import com.dorledor.featureToggle.remoteConfig.Fbs2RemoteConfig
import com.dorledor.featureToggle.remoteConfig.RemoteConfigParam
import com.dorledor.featureToggle.remoteConfig.featureToggleModels.RemoteConfigUserAccount
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlinx.serialization.SerializationException
import kotlinx.serialization.c
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class Fbs2RemoteConfigController @Inject constructor(
    private val json: Json,
    private val remoteConfig: Fbs2RemoteConfig,
    private val localConfig: Fbs2LocalConfig,
) {
    companion object

    /**
     * Looks up the stores on every read and keeps no value between reads.
     */
    inner class RemoteConfigDelegate<T : Any>(
        val param: RemoteConfigParam,
        val defaultValue: () -> T,
        val type: KClass<out T>,
    ) : ReadOnlyProperty<Any, T> {

        override fun getValue(thisRef: Any, property: KProperty<*>): T {
            // A locally stored value takes precedence over the remote one
            val s = localConfig.storage.getString(param.key, null)
                ?: remoteConfig.storage.getString(param.key, null)

            // A key absent from both stores gives the default without logging.
            if (s == null) return defaultValue()

            // The order of the catches matters, because SerializationException and
            // NumberFormatException both extend IllegalArgumentException and would otherwise fall
            // into the last catch.
            try {
                return when (type) {
                    String::class -> s
                    // Only the exact text "true" or "false" is accepted; anything else throws
                    // IllegalArgumentException.
                    Boolean::class -> s.toBooleanStrict()
                    Int::class -> s.toInt()
                    Long::class -> s.toLong()
                    Float::class -> s.toFloat()
                    Double::class -> s.toDouble()
                    else ->
                        json.decodeFromString(json.serializersModule.c(type, emptyList()), s)
                } as T
            } catch (e: SerializationException) {
                FbsLog.e { "Can not decode string $s because ${e.localizedMessage}" }
                return defaultValue()
            } catch (e: ClassCastException) {
                FbsLog.e { "Can not cast deserialized value of '$s' to $type" }
                return defaultValue()
            } catch (e: NumberFormatException) {
                FbsLog.e { "Can not provide $s as ${type.simpleName}" }
                return defaultValue()
            } catch (e: IllegalArgumentException) {
                FbsLog.e { "Can not provide $s as ${type.simpleName}" }
                return defaultValue()
            }
        }
    }

    /**
     * Must be declared above the delegated properties, since their initializers write into it in
     * declaration order.
     */
    private val cashedKeys: MutableMap<RemoteConfigParam, RemoteConfigDelegate<*>> = mutableMapOf()

    val userAccountConfig: RemoteConfigUserAccount by RemoteConfigDelegate(
        param = RemoteConfigParam.UserAccountConfig,
        defaultValue = { RemoteConfigUserAccount() },
        type = RemoteConfigUserAccount::class,
    ).also { cashedKeys[RemoteConfigParam.UserAccountConfig] = it }

    private val backendMrNumber: Int by RemoteConfigDelegate(
        param = RemoteConfigParam.BackendMrNumber,
        defaultValue = { 0 },
        type = Int::class,
    ).also { cashedKeys[RemoteConfigParam.BackendMrNumber] = it }
}
