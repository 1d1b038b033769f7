/*
 * Sends events to FirebaseAnalytics. Each event is first handed to the optional listener, then
 * converted to a Bundle and logged.
 */
package com.dorledor.utils.analytics.firebase

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.os.bundleOf
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics

internal class FirebaseTracker(
    context: Context,
    private val eventSentListener: FirebaseEventSentListener?,
) : Tracker {

    @SuppressLint
    private val analytics = FirebaseAnalytics.getInstance(context)

    override fun setUserId(userId: String?) {
        analytics.setUserId(userId)
    }

    override fun trackEvent(event: AnalyticsEvent) {
        val (name, params) = event
        trackEvent(name, params)
    }

    override fun trackEvent(name: String, params: Map<String, Any?>) {
        // The listener sees the original map before logging. With a null listener, this step is
        // skipped.
        eventSentListener?.invoke(name, params)
        // Each map entry becomes a key–value pair, so {screen_name=Home} becomes a Bundle holding
        // "screen_name" → "Home". Values must be types that bundleOf accepts.
        val firebaseBundle = bundleOf(*params.toList().toTypedArray())
        analytics.logEvent(name, firebaseBundle)
    }
}
