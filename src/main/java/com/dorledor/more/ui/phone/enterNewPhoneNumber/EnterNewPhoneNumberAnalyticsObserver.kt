/*
 * Reports a screen_view analytics event when the new-phone-number store handles the ScreenShown UI
 * event. The event carries fixed context, object, action and screen name parameters. It sees every
 * transition but never reads the previous or new state.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber

import com.pellaza.mvucore.EventObserver
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberEvent
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberState
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

class EnterNewPhoneNumberAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<EnterNewPhoneNumberState, EnterNewPhoneNumberEvent> {

    override fun onTransition(
        event: EnterNewPhoneNumberEvent,
        prevState: EnterNewPhoneNumberState,
        newState: EnterNewPhoneNumberState,
    ) {
        // Only ScreenShown is tracked, and every other event falls into the empty branch, so
        // reporting a new event means adding a branch here.
        when (event) {
            is EnterNewPhoneNumberUiEvent.ScreenShown -> {
                val params = AnalyticsEventParams()
                params.putParam("context", "verifyPhone")
                params.putParam("object", "enterPhoneScreen")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "enter phone")
                // The parameters are converted to a plain map before they reach the tracker.
                tracker.trackEvent("screen_view", params.toMap())
            }
            else -> {}
        }
    }
}
