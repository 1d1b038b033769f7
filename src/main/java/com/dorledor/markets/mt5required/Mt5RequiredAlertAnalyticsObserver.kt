/*
 * Turns the MT5-required alert store's transitions into analytics. Only the ScreenShown UI event
 * is tracked, as one screen_view event; every other event is ignored. The from and to states are
 * not read, so a transition is tracked even when the state stays the same.
 */
package com.dorledor.markets.mt5required

import com.pellaza.mvucore.EventObserver
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertEvent
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertState
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

internal class Mt5RequiredAlertAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<Mt5RequiredAlertState, Mt5RequiredAlertEvent> {
    override fun onTransition(
        event: Mt5RequiredAlertEvent,
        fromState: Mt5RequiredAlertState,
        toState: Mt5RequiredAlertState
    ) {
        when (event) {
            is Mt5RequiredAlertUiEvent.ScreenShown -> {
                // The context parameter comes from the screen name the destination sends; the
                // other three parameters are fixed. The params are turned into a map before being
                // passed to the tracker.
                tracker.trackEvent(
                    "screen_view",
                    AnalyticsEventParams().apply {
                        putParam("context", event.screenName)
                        putParam("object", "mt4Dialog")
                        putParam("action", "viewed")
                        putParam("screen_name", "mt4 account")
                    }.toMap()
                )
            }
            else -> Unit
        }
    }
}
