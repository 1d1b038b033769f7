/*
 * Abstract application base whose onCreate records app start metrics around its startup work. It
 * gives Screen the application resources, then starts every injected plugin in the set.
 */
package com.pellaza.core.app

import com.pellaza.archBase.ui.Screen
import com.google.android.play.core.splitcompat.SplitCompatApplication
import dagger.Lazy
import io.sentry.android.core.performance.AppStartMetrics
import javax.inject.Inject

abstract class BaseApp : SplitCompatApplication() {

    @Inject
    lateinit var plugins: Lazy<Set<@JvmSuppressWildcards AppPlugin>>

    override fun onCreate() {
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        Screen.resources = resources
        // The plugins property must be injected before this line runs, or the lateinit access
        // throws.
        plugins.get().forEach { it.start() }
        AppStartMetrics.onApplicationPostCreate(this)
    }
}
