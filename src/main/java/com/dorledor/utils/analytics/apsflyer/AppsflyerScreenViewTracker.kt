/*
 * Sends only screen views to AppsFlyer, reporting each one as a content-view event. setUserId sets
 * the AppsFlyer customer user id. Both trackEvent overloads end in the string-based one, so the
 * filtering lives in one place.
 */
package com.dorledor.utils.analytics.apsflyer

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.pellaza.archBase.log.FbsLog
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker

internal class AppsflyerScreenViewTracker(
    private val context: Context,
) : Tracker {

    override fun setUserId(userId: String?) {
        // A null userId is passed through as null.
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
    }

    override fun trackEvent(event: AnalyticsEvent) {
        // Destructures the event into name and params, then delegates so both paths share the same
        // name check.
        val (name, params) = event
        trackEvent(name, params)
    }

    override fun trackEvent(name: String, params: Map<String, Any?>) {
        // Any name other than "screen_view" is dropped without logging.
        when (name) {
            "screen_view" -> {
                // Only screen_name is kept. For example, {screen_name=Home, x=1} becomes
                // {af_content_type=Home}. A missing screen_name gives a null value.
                val afParams = mapOf("af_content_type" to params["screen_name"])
                AppsFlyerLib.getInstance().logEvent(context, AF_VIEW_CONTENT, afParams)
                FbsLog.d { "trackEvent(name: $AF_VIEW_CONTENT, params: {af_content_type=${params["screen_name"]}})" }
            }
        }
    }

    companion object {
        private const val AF_VIEW_CONTENT = "af_content_view"
    }
}
