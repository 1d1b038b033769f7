package com.dorledor.utils.analytics

/**
 * An analytics event: its name and parameters, as Tracker.trackEvent sends them.
 */
data class AnalyticsEvent(
    val name: String = "",
    val params: Map<String, Any?> = emptyMap(),
)
