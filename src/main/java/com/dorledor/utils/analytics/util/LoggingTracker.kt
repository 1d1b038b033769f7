/*
 * Writes each tracker call to the debug log instead of sending it anywhere, flattening an
 * AnalyticsEvent into its name and params first.
 */
package com.dorledor.utils.analytics.util

import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.log.TaggedDLogger
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker

class LoggingTracker : Tracker {

    private val logger: TaggedDLogger = FbsLog.logger()

    override fun setUserId(id: String?) {
        logger.d { "setUserId(id: $id)" }
    }

    override fun trackEvent(event: AnalyticsEvent) {
        trackEvent(event.name, event.params)
    }

    override fun trackEvent(name: String, params: Map<String, Any?>) {
        logger.d { "trackEvent(name: $name, params: $params)" }
    }
}
