/*
 * Serializable Sentry settings; any field missing from the decoded JSON takes its default below.
 */
package com.dorledor.app.remoteConfig.model

import kotlinx.serialization.Serializable

@Serializable
data class Fbs2RemoteConfigSentryConfig(
    val sampleRate: Double = 1.0,
    val tracesSampleRate: Double = 1.0,
    val profilesSampleRate: Double = 1.0,
    val dsn: String = "https://SENTRY_PUBLIC_KEY@SENTRY_ORG_ID.ingest.us.sentry.io/SENTRY_PROJECT_ID",
)
