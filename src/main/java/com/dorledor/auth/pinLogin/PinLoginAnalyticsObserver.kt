/*
 * Turns selected PIN login events into analytics calls on the injected tracker. The store calls
 * onTransition for each event it processes; only the screen-shown event and the wrong-PIN or
 * start-logout events send anything, and neither the old nor the new state is read.
 */
package com.dorledor.auth.pinLogin

import com.pellaza.mvucore.EventObserver
import com.dorledor.auth.pinLogin.mvu.PinLoginEvent
import com.dorledor.auth.pinLogin.mvu.PinLoginState
import com.dorledor.auth.pinLogin.mvu.PinLoginUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

class PinLoginAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<PinLoginState, PinLoginEvent> {

    override fun onTransition(
        event: PinLoginEvent,
        oldState: PinLoginState,
        newState: PinLoginState
    ) {
        when(event) {
            PinLoginUiEvent.ScreenShown -> tracker.trackEvent(
                "screen_view",
                AnalyticsEventParams().apply {
                    putParam("context", "security")
                    putParam("object", "currentPinScreen")
                    putParam("action", "viewed")
                    putParam("screen_name", "current pin")
                }.toMap()
            )
            // Both a wrong PIN and the start of logout report the same warning-view event with
            // identical parameters, so analytics cannot tell the two apart.
            PinLoginEvent.WrongPinError, PinLoginEvent.StartLogOut -> tracker.trackEvent(
                "pinWarning_viewed",
                AnalyticsEventParams().apply {
                    putParam("context", "security")
                    putParam("object", "pinWarning")
                    putParam("action", "viewed")
                    putParam("screen_name", "current pin")
                }.toMap()
            )
            else -> {}
        }
    }
}
