/*
 * Keeps a local, prefixed copy of Firebase Remote Config values in storage. The Firebase instance
 * is created lazily on first use, when it also gets its fetch settings and a live-update listener.
 * fetchAndActivate suspends until the fetch task finishes, then on success writes every value as a
 * string and removes known params that are missing remotely.
 */
package com.dorledor.featureToggle.remoteConfig

import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.withPrefix
import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.log.taggedLogger
import com.pellaza.notifications.token.ActivationCompleteListener
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Date
import kotlin.coroutines.resume

internal class Fbs2RemoteConfig(
    private val developerMode: Boolean,
    storage: IStorage
) {
    private val logger = FbsLog.taggedLogger("Firebase/Remote_config")

    internal val storage = storage.withPrefix(STORAGE_PREFIX)

    /**
     * Nothing here runs until fetchAndActivate first reads value, so no update listener exists
     * before that call.
     */
    private val remoteConfig = lazy {
        FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(
                remoteConfigSettings {
                    if (developerMode) {
                        // Zero lets every developer-mode fetch reach the server; otherwise
                        // Firebase's default interval applies.
                        minimumFetchIntervalInSeconds = 0L
                    }
                }
            )
            addOnConfigUpdateListener(object : ConfigUpdateListener {
                override fun onError(error: FirebaseRemoteConfigException) {
                    FbsLog.logE { "Config update error with code: ${error.code}" }
                }

                override fun onUpdate(configUpdate: ConfigUpdate) {
                    // Pushed updates are activated here, but storage is refreshed only on the
                    // fetchAndActivate success path.
                    activate().addOnCompleteListener(
                        ActivationCompleteListener<Any?>(this@Fbs2RemoteConfig, 1)
                    )
                    logger.d { "Updated keys: ${configUpdate.updatedKeys}" }
                }
            })
        }
    }

    // Always resumes normally, also when fetching fails.
    suspend fun fetchAndActivate() {
        suspendCancellableCoroutine<Unit> { continuation ->
            logger.d { "Start ${Date()}" }
            val task = remoteConfig.value.fetchAndActivate()

            task
                .addOnSuccessListener {
                    // Storage is written before resuming, so callers see the new values once the
                    // call returns.
                    updateRemoteConfigKeysInStorage()
                    logger.d { "Success ${Date()}" }
                    continuation.resume(Unit)
                }
                .addOnFailureListener {
                    FbsLog.logE { "Fail${Date()}" }
                    continuation.resume(Unit)
                }
        }
    }

    private fun updateRemoteConfigKeysInStorage() {
        val all = remoteConfig.value.all
        all
            .onEach { entry ->
                try {
                    // If asString throws, only this key is skipped and the loop continues with the
                    // rest.
                    val value = entry.value.asString()
                    storage.putString(entry.key, value, false)
                    logger.d { "${entry.key}=$value" }
                } catch (e: IllegalArgumentException) {
                    FbsLog.logE { "Value for key ${entry.key} cannot be null" }
                }
            }

        // Drops stored values of known params that the remote config no longer has
        RemoteConfigParam.entries.onEach { param ->
            if (!all.containsKey(param.key)) {
                // Only RemoteConfigParam keys are removed this way; other stored keys are kept.
                storage.remove(param.key, false)
            }
        }
    }

    companion object {
        private const val STORAGE_PREFIX = "remote_config_"
    }
}
