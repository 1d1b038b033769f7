/*
 * Sends an analytics screen-view when the confirmation-code screen reports ScreenShown. The
 * observer is attached to the update so it sees every event with the states before and after it,
 * but it reads only the event.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode

import com.pellaza.mvucore.EventObserver
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeEvent
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeState
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

internal class EnterConfirmationCodeAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<EnterConfirmationCodeState, EnterConfirmationCodeEvent> {

    override fun onTransition(
        event: EnterConfirmationCodeEvent,
        oldState: EnterConfirmationCodeState,
        newState: EnterConfirmationCodeState,
    ) {
        // Only ScreenShown is tracked; every other event, including state changes, produces
        // nothing here.
        when (event) {
            is EnterConfirmationCodeUiEvent.ScreenShown -> {
                val params = AnalyticsEventParams()
                params.putParam("context", "verifyPhone")
                params.putParam("object", "enterCodeScreen")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "enter code")
                // The five string params are copied into a map and sent under the event name
                // "screen_view" on each ScreenShown, so showing the screen twice tracks twice.
                tracker.trackEvent("screen_view", params.toMap())
            }
            else                   -> {}
        }
    }
}
