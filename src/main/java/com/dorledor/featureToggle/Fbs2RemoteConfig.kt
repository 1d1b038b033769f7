/*
 * Fetches Firebase Remote Config values and mirrors them as strings into prefixed storage, where
 * the controller's delegates read them. firebaseConfig is built lazily on first use. It then
 * applies a zero minimum fetch interval in dev mode and registers a real-time update listener that
 * activates new values and rewrites storage. fetchAndActivate suspends until a single fetch
 * settles and sets activated on success. The storage update writes every value Firebase returns,
 * then stores a false flag for each registered key that Firebase lacks.
 */
package com.dorledor.featureToggle

import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.withPrefix
import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.log.TaggedDLogger
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Date
import kotlin.coroutines.resume

public class Fbs2RemoteConfig(
    internal val keys: List<String>,
    private val devMode: Boolean,
    storage: IStorage
) {

    private val logger = TaggedDLogger()

    internal val storage = storage.withPrefix(prefix)

    internal val firebaseConfig by lazy {
        FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(remoteConfigSettings {
                if (devMode) {
                    // A zero interval lets every fetch reach the server instead of reusing recent
                    // results; outside dev mode the SDK default interval stays.
                    minimumFetchIntervalInSeconds = 0
                }
            })
            addOnConfigUpdateListener(object : ConfigUpdateListener {
                override fun onError(error: FirebaseRemoteConfigException) {
                    FbsLog.logD { "Config update error with code: " + error.code }
                }

                override fun onUpdate(configUpdate: ConfigUpdate) {
                    // Storage is rewritten when activation completes, whether or not it succeeded,
                    // so it mirrors whatever set is active at that point.
                    activate().addOnCompleteListener { this@Fbs2RemoteConfig.updateRemoteConfigKeysInStorage() }
                    logger.logD { "Updated keys: " + configUpdate.updatedKeys }
                }
            })
        }
    }

    private val _activated = MutableStateFlow(false)
    /**
     * A read-only view that turns true on the first successful fetch; no code here sets it back to
     * false.
     */
    internal val activated: StateFlow<Boolean> = _activated.asStateFlow()

    internal suspend fun fetchAndActivate() {
        // Also resumes on failure, so callers cannot tell the outcome. activated turns true
        // only after success.
        suspendCancellableCoroutine<Unit> { continuation ->
            logger.logD { "Start ${Date()}" }
            val task = firebaseConfig.fetchAndActivate()
            task.addOnSuccessListener {
                updateRemoteConfigKeysInStorage()
                logger.logD { "Success ${Date()}" }
                // Set after storage is written, so collectors of activated already see the
                // fetched values.
                _activated.value = true
                continuation.resume(Unit)
            }
            task.addOnFailureListener {
                FbsLog.logD { "Fail${Date()}" }
                continuation.resume(Unit)
            }
        }
    }


    private companion object {
        private const val prefix = "remote_config_"

        private fun Fbs2RemoteConfig.updateRemoteConfigKeysInStorage() {
            // save fetched values to storage
            with(firebaseConfig) {
                // One snapshot is taken so that the storing loop and the later containsKey check
                // see the same key set.
                val allValues = all
                for ((key, value) in allValues) {
                    try {
                        val stringValue = value.asString()
                        this@updateRemoteConfigKeysInStorage.storage.storeString(
                            key, stringValue, commit = false
                        )
                        logger.logD { "$key=$stringValue" }
                    } catch (e: IllegalArgumentException) {
                        FbsLog.logD { "Value for key $key cannot be null" }
                    }
                }
                // For example, with keys [a, b] and Firebase holding only a, the string for a is
                // stored and a false flag is stored under b.
                for (key in this@updateRemoteConfigKeysInStorage.keys) {
                    if (!allValues.containsKey(key)) {
                        this@updateRemoteConfigKeysInStorage.storage.storeFlag(
                            key, false,
                        )
                    }
                }
            }
        }
    }

}
