/*
 * Performs one-time app startup as a single suspend call. It fixes the theme from stored
 * preferences when none is held and initialises crash reporting. It then launches the clock sync,
 * session, token watcher, lifecycle follower and preferences sync, each on its component's own
 * scope, and does not wait for them. Only the two main-thread steps are awaited, in order, and the
 * loading flag is set last.
 */
package com

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One-time application startup: theme, crash reporting, background services,
 * then the main-thread steps and finally the completion flag.
 */
class AppInitializerStartupJob(
    private val initializer: BaseApp.AppInitializer,
    private val app: BaseApp,
) {
    suspend fun startInitialization(scope: CoroutineScope) {
        if (AppThemeHolder.current == null) {
            val prefs =
                app.getSharedPreferences(
                    "fbs_app_theme_prefs",
                    Context.MODE_PRIVATE,
                )
            val storedTheme = prefs.getString("selected_app_theme", "SYSTEM")
            // A missing key gives SYSTEM; a stored name matching no AppTheme constant makes
            // valueOf throw and ends startup here.
            AppThemeHolder.current = storedTheme?.let { AppTheme.valueOf(it) } ?: AppTheme.SYSTEM
        }

        val components = initializer.components.value
        // Initialised before setTag below so the deviceId tag reaches the live SDK.
        SentryAndroid.init(app, components.sentryConfiguration)

        NtpTimeSync.scope.launch {
            NtpTimeSync.runSync()
        }

        Sentry.setTag("deviceId", initializer.deviceId)
        app.registerActivityLifecycleCallbacks(components.screenTrackingCallbacks)
        app.registerActivityLifecycleCallbacks(components.activityCallbacks)

        val sessionManager = components.sessionManager
        sessionManager.scope.launch {
            sessionManager.start()
        }

        // Token manager: start its watcher and follow the process lifecycle on its own scope.
        val authTokenManager = components.authTokenManager
        val tokenScope = authTokenManager.scope
        authTokenManager.tokenWatchJob = tokenScope.launch {
            authTokenManager.watchTokens()
        }
        // The StateFlow replays its current state, so onForegroundChanged is called at once, then
        // true for STARTED or RESUMED and false otherwise.
        ProcessLifecycleOwner.get().lifecycle.currentStateFlow
            .map { it.isAtLeast(Lifecycle.State.STARTED) }
            .onEach { authTokenManager.onForegroundChanged(it) }
            .launchIn(tokenScope)

        val preferencesSync = components.preferencesSync
        // Seeds the enabled state from storage before observe starts.
        preferencesSync.enabledState.value = preferencesSync.settings.enabledPreference.read()
        preferencesSync.scope.launch {
            preferencesSync.observe()
        }

        withContext(Dispatchers.Main) {
            ProcessInitLaunchJob(components).invokeSuspend(this)
        }

        // Runs only after mainThreadStartup has returned.
        withContext(Dispatchers.Main) {
            DroidDexMetricsJob(initializer, app).invokeSuspend(this)
        }

        initializer.loadingFlag.value = true
    }
}
