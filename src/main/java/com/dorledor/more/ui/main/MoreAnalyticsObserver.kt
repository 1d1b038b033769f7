/*
 * Observes More screen transitions and reports analytics only for ScreenShown. It builds a
 * parameter set with context, object, action and screen name, and logs it as a screen_view event
 * through the general tracker. It then records a page visit named more with Bloomreach. Every
 * other event is ignored, and neither the old nor the new state is read.
 */
package com.dorledor.more.ui.main

import com.pellaza.bloomreach.BloomreachTracker
import com.pellaza.mvucore.EventObserver
import com.dorledor.more.ui.main.mvu.MoreEvent
import com.dorledor.more.ui.main.mvu.MoreState
import com.dorledor.more.ui.main.mvu.MoreUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams

import javax.inject.Inject

class MoreAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
    private val bloomreachTracker: BloomreachTracker
) : EventObserver<MoreState, MoreEvent> {

    override fun onTransition(event: MoreEvent, oldState: MoreState, newState: MoreState) {
        when (event) {
            is MoreUiEvent.ScreenShown -> {
                val params = AnalyticsEventParams().apply {
                    putParam("context", "more")
                    putParam("object", "moreScreen")
                    putParam("action", "viewed")
                    putParam("screen_name", "more")
                }

                tracker.trackEvent("screen_view", params.toMap())
                bloomreachTracker.trackPageVisit("more")
            }

            else -> {}
        }
    }
}
