/*
 * Forces a locale from the subclass's getLanguages() onto the base context and onto every
 * configuration change. It installs a SentryLogger into FbsLog as soon as the object is
 * constructed. onCreate starts Sentry, registers the notification lifecycle callbacks, starts push
 * and initializes AppsFlyer. The injected lateinit fields are read only after super.onCreate(), so
 * they must be populated by then.
 */
package com.dorledor.app.common

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.internal.StabilityInferred
import com.pellaza.archBase.helpers.applyForcedLocale
import com.pellaza.archBase.log.FbsLog
import com.pellaza.core.app.BaseApp
import com.pellaza.notifications.push.IPushManager
import com.pellaza.notifications.utils.NotificationsSwitchedActivityLifecycleCallbacks
import com.dorledor.app.common.util.Fbs2SentryOptions
import com.dorledor.app.common.util.SentryLogger
import com.dorledor.utils.appsflyer.AppsflyerInitializer
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.performance.AppStartMetrics
import javax.inject.Inject

@StabilityInferred(parameters = 0)
abstract class Fbs2BaseApp : BaseApp() {

    @Inject
    lateinit var appsflyerInitializer: AppsflyerInitializer

    @Inject
    lateinit var pushManager: IPushManager

    @Inject
    lateinit var notificationsCallbacks: NotificationsSwitchedActivityLifecycleCallbacks

    @Inject
    lateinit var sentryOptions: Fbs2SentryOptions

    /**
     * The init block runs at construction, before attachBaseContext and onCreate, so FbsLog calls
     * from that point on reach this logger.
     */
    init {
        FbsLog.installLogger(SentryLogger(0))
    }

    abstract fun getLanguages(): Array<String>

    /**
     * getLanguages() is called here, before onCreate, so an implementation must not rely on
     * injected fields.
     */
    public final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(
            base.createConfigurationContext(
                base.applyForcedLocale(getLanguages(), base.resources.configuration)
            )
        )
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        // Applying the locale again stops a system locale change from replacing the forced one.
        super.onConfigurationChanged(applyForcedLocale(getLanguages(), newConfig))
    }

    override fun onCreate() {
        // This call and onApplicationPostCreate bracket the whole onCreate body for Sentry's
        // app-start measurement.
        AppStartMetrics.onApplicationCreate(this)

        super.onCreate()

        // This needs sentryOptions, so it can only run after super.onCreate().
        SentryAndroid.init(this, AndroidLogger(), sentryOptions::configure)

        registerActivityLifecycleCallbacks(notificationsCallbacks)

        pushManager.start()

        appsflyerInitializer.initialize(this)

        AppStartMetrics.onApplicationPostCreate(this)
    }
}
