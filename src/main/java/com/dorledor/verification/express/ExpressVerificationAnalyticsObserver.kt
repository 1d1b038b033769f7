/*
 * Sends analytics for the express verification screen by watching transitions. The screen-shown UI
 * event logs a screen view, and the completion event logs its own event name. Both send the same
 * context, action and screen name, and differ only in the event name and the object value. Any
 * other event sends nothing.
 */
package com.dorledor.verification.express

import com.pellaza.mvucore.EventObserver
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.verification.express.mvu.ExpressVerificationEvent
import com.dorledor.verification.express.mvu.ExpressVerificationState
import com.dorledor.verification.express.mvu.ExpressVerificationUiEvent

import javax.inject.Inject

internal class ExpressVerificationAnalyticsObserver @Inject constructor(private val tracker: Tracker) : EventObserver<ExpressVerificationState, ExpressVerificationEvent> {
    override fun onTransition(
        eventIn: ExpressVerificationEvent,
        previousState: ExpressVerificationState,
        state: ExpressVerificationState
    ) {
        // Only the incoming event is matched, so each such event is logged whenever it passes
        // through, whether or not the state changed.
        when (eventIn) {
            is ExpressVerificationUiEvent.ScreenShown -> tracker.trackEvent(
                "screen_view",
                AnalyticsEventParams().apply {
                    // The parameters are flattened to a map before they reach the tracker.
                    putParam("context", "verificationExpress")
                    putParam("object", "expressVerificationScreen")
                    putParam("action", "viewed")
                    putParam("screen_name", "express verification")
                }.toMap()
            )

            is ExpressVerificationEvent.ExpressVerificationCompleted -> tracker.trackEvent(
                "expressCompleted_viewed",
                AnalyticsEventParams().apply {
                    putParam("context", "verificationExpress")
                    putParam("object", "expressCompleted")
                    putParam("action", "viewed")
                    putParam("screen_name", "express verification")
                }.toMap()
            )

            else -> Unit
        }
	}
}
