/*
 * Sends every tracker call to each wrapped tracker in list order; an AnalyticsEvent is first split
 * into its name and params.
 */
package com.dorledor.utils.analytics.util

import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker

class CompositeTracker(private val trackers: List<Tracker>) : Tracker {
    override fun setUserId(id: String?) {
        trackers.forEach {
            it.setUserId(id)
        }
    }

    override fun trackEvent(event: AnalyticsEvent) {
        trackEvent(event.name, event.params)
    }

    override fun trackEvent(name: String, params: Map<String, Any?>) {
        // An exception from one tracker ends the loop, so later trackers miss that call.
        trackers.forEach {
            it.trackEvent(name, params)
        }
    }
}
