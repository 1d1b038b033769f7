/*
 * Turns funds-screen UI events into analytics calls, judging only the event and ignoring both
 * states. Each handled event builds its own AnalyticsEventParams and sends it to Tracker, and a
 * screen view also records a Bloomreach page visit. Other events are not tracked.
 */
package com.dorledor.funds.main

import com.pellaza.bloomreach.BloomreachTracker
import com.pellaza.mvucore.EventObserver
import com.dorledor.funds.common.analytics.defaultFundsValues
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsState
import com.dorledor.funds.main.mvu.FundsUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams

import javax.inject.Inject

class FundsAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
    private val bloomReachTracker: BloomreachTracker
) : EventObserver<FundsState, FundsEvent> {
    override fun onTransition(
        event: FundsEvent,
        oldState: FundsState,
        newState: FundsState
    ) {
        when (event) {
            is FundsUiEvent.ScreenShown -> {
                val params = AnalyticsEventParams()
                params.defaultFundsValues("fundsScreen", "viewed")
                tracker.trackEvent("screen_view", params.toMap())
                bloomReachTracker.trackPageVisit("funds")
            }

            is FundsUiEvent.AboutClick -> {
                // The parameters are set by hand because the info dialog reports screen_name
                // "info", not the "funds" that defaultFundsValues would write.
                val params = AnalyticsEventParams()
                params.putParam("context", "funds")
                params.putParam("object", "infoDialog")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "info")
                tracker.trackEvent("screen_view", params.toMap())
            }

            is FundsUiEvent.DepositClick -> {
                val params = AnalyticsEventParams()
                params.defaultFundsValues("depositButton", "tapped")
                // The event name is specific to this button, unlike the shared "screen_view" name
                // used by the two screen events.
                tracker.trackEvent("depositButton_tapped", params.toMap())
            }

            else -> Unit
        }
    }
}
