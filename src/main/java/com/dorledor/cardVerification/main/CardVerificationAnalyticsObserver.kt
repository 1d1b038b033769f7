/*
 * Sends a screen_view analytics event when the card verification screen reports being shown. It is
 * attached to the MVU update as an event observer and receives each event with the states before
 * and after it. The states are ignored, and events other than ScreenShown are not tracked.
 */
package com.dorledor.cardVerification.main

import com.pellaza.mvucore.EventObserver
import com.dorledor.cardVerification.main.mvu.CardVerificationEvent
import com.dorledor.cardVerification.main.mvu.CardVerificationState
import com.dorledor.cardVerification.main.mvu.CardVerificationUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

class CardVerificationAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<CardVerificationState, CardVerificationEvent> {
    override fun onTransition(
        event: CardVerificationEvent,
        oldState: CardVerificationState,
        newState: CardVerificationState
    ) {
        // Each ScreenShown that arrives is tracked, so sending it twice records two views.
        if (event is CardVerificationUiEvent.ScreenShown) {
            // A fresh params builder is filled for each event and flattened to a map for the
            // tracker.
            val params = AnalyticsEventParams()
            params.putParam("context", "verifyCard")
            params.putParam("object", "cardVerificationScreen")
            params.putParam("action", "viewed")
            params.putParam("screen_name", "verification card")
            tracker.trackEvent(
                name = "screen_view",
                params = params.toMap()
            )
        }
    }
}
