/*
 * Wraps another tracker and forwards an event only when more than intervalMillis has passed since
 * the previous trackEvent call of either overload; setUserId always passes through.
 */
package com.dorledor.utils.analytics.util

import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker

internal class ThrottledTracker(
    private val delegate: Tracker,
    private val intervalMillis: Long
) : Tracker {

    /**
     * Shared by both overloads and starts at 0, so the first event always passes.
     */
    private var lastTrackTime = 0L

    override fun setUserId(id: String?) {
        delegate.setUserId(id)
    }

    override fun trackEvent(event: AnalyticsEvent) {
        val current = System.currentTimeMillis()
        if (current - lastTrackTime > intervalMillis) {
            delegate.trackEvent(event)
        }
        // Set even when the event is dropped: at 200 ms, calls at 1000, 1150 and 1300 forward only
        // the first.
        lastTrackTime = current
    }

    // Drops an event if the previous call came less than intervalMillis ago; every call resets the timer.
    override fun trackEvent(name: String, params: Map<String, Any?>) {
        val current = System.currentTimeMillis()
        if (current - lastTrackTime > intervalMillis) {
            delegate.trackEvent(name, params)
        }
        lastTrackTime = current
    }
}
