/*
 * Builds the Sentry configuration that Fbs2AppModule creates from the remote config's sentryConfig
 * values. When Sentry calls configure, it sets the DSN, a breadcrumb callback, the environment and
 * the Android tracing and profiling switches. It then copies the three sample rates and logs what
 * the options now hold.
 */
package com.dorledor.app.common.util

import com.PassThroughBreadcrumbCallback
import com.pellaza.archBase.log.FbsLog
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions

/**
 * Takes the DSN and sample rates from its caller and reads only buildFlavor from
 * buildConfigInteractor.
 */
class Fbs2SentryOptions(
    private val buildConfigInteractor: IBuildConfigInteractor,
    private val dsn: String,
    private val sampleRate: Double,
    private val tracesSampleRate: Double,
    private val profilesSampleRate: Double,
) : Sentry.OptionsConfiguration<SentryOptions> {
    override fun configure(options: SentryOptions) {
        // The cast throws ClassCastException for plain SentryOptions, and after it the compiler
        // lets the Android-only setters below be used on options.
        options as SentryAndroidOptions

        options.dsn = dsn
        options.setBeforeBreadcrumb(PassThroughBreadcrumbCallback(19))
        // The environment is the flavor in upper case, so a flavor "prod" is reported as "PROD".
        options.environment = buildConfigInteractor.buildFlavor.uppercase()
        options.isEnableUserInteractionBreadcrumbs = true
        options.isEnableUserInteractionTracing = false
        options.isEnableAutoActivityLifecycleTracing = false
        options.setAttachViewHierarchy(true)
        options.isEnableAppStartProfiling = true
        options.metrics.isEnabled = true

        // The rates are passed through unchanged; no range check is made here.
        options.sampleRate = sampleRate
        options.tracesSampleRate = tracesSampleRate
        options.profilesSampleRate = profilesSampleRate

        // The log reads the values back from options after they are assigned, so it shows what
        // Sentry will use.
        FbsLog.d(tag = null) {
            "Sample rate configs applied: sampleRate=${options.sampleRate}; " +
                    "tracesSampleRate=${options.tracesSampleRate}; " +
                    "profilesSampleRate=${options.profilesSampleRate}"
        }
    }
}
