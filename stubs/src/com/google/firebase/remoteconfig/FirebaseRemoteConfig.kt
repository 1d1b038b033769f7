// Stand-in for Firebase Remote Config (not served): no config server here, so it answers only the defaults the app set, and the app sets none.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    /** The active values: the in-app defaults only, and the app sets none. */
    val all: Map<String, FirebaseRemoteConfigValue>
        get() = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Real-time updates come from the config server only, so the listener is never called. */
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener) = Unit

    /** A fetch finds nothing beyond the defaults. */
    fun fetchAndActivate(): Task<Boolean> = activate()

    /** Nothing fetched, so activating changes no value (false). */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

interface FirebaseRemoteConfigValue {
    fun asString(): String
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        /** Twelve hours unless set. */
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
