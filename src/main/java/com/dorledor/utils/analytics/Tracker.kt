/*
 * Common contract for analytics backends: user id and named events.
 */
package com.dorledor.utils.analytics

interface Tracker {
    fun setUserId(userId: String?)
    fun trackEvent(event: AnalyticsEvent)
    fun trackEvent(name: String, params: Map<String, Any?>)
}
