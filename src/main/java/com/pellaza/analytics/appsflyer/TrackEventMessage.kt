/*
 * Builds log text on invoke from an event's name and parameters; for example, name login with
 * {type=email} gives trackEvent(name: login; {type=email}).
 */
package com.pellaza.analytics.appsflyer

import com.pellaza.analytics.api.StatisticsEventData

private class TrackEventMessage(private val event: StatisticsEventData) : Function0<String> {
    override fun invoke(): String {
        return "trackEvent(name: ${event.name}; ${event.parameters})"
    }
}
