/*
 * Turns screen_view analytics events into INFO-level navigation breadcrumbs in Sentry and logs
 * each one at debug level. Every other event name and the user id are ignored.
 */
package com.dorledor.utils.analytics.sentry

import com.pellaza.archBase.log.FbsLog
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

object SentryScreenViewTracker : Tracker {

    override fun setUserId(id: String?) = Unit

    override fun trackEvent(event: AnalyticsEvent) {
        trackEvent(event.name, event.params)
    }

    override fun trackEvent(name: String, params: Map<String, Any?>) {
        if (name == "screen_view") {
            val breadcrumb = Breadcrumb()

            // A missing key becomes the text "null". For example, action "open", context "home"
            // and object "list" give category "m.open" and message "home.list", and with no action
            // the category is "m.null".
            val actionValue = params["action"].toString()
            val contextValue = params["context"].toString()
            val objectValue = params["object"].toString()

            breadcrumb.apply {
                level = SentryLevel.INFO
                category = "m.$actionValue"
                message = "$contextValue.$objectValue"
                type = "navigation"
            }
            Sentry.addBreadcrumb(breadcrumb)
            FbsLog.d { "addBreadcrumb(category: ${breadcrumb.category}, message=${breadcrumb.message})" }
        }
    }
}
