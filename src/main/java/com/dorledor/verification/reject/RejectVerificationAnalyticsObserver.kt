/*
 * Sends analytics for the rejected-verification flow by watching its transitions. When the event
 * is ScreenShown, it reports a screen_view with fixed string parameters; every other event passes
 * through untracked.
 */
package com.dorledor.verification.reject

import com.pellaza.mvucore.EventObserver
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.verification.reject.mvu.RejectVerificationEvent
import com.dorledor.verification.reject.mvu.RejectVerificationState
import com.dorledor.verification.reject.mvu.RejectVerificationUiEvent
import javax.inject.Inject

class RejectVerificationAnalyticsObserver @Inject constructor(
    val tracker: Tracker,
) : EventObserver<RejectVerificationState, RejectVerificationEvent> {
    /**
     * Only ScreenShown sends an event, and the states are not read.
     */
    override fun onTransition(event: RejectVerificationEvent, state: RejectVerificationState, nextState: RejectVerificationState) {
        // There is no check for repeats, so each ScreenShown event sends its own screen_view.
        if (event is RejectVerificationUiEvent.ScreenShown) {
            tracker.trackEvent(
                name = "screen_view",
                params = AnalyticsEventParams().apply {
                    putParam("context", "verificationFull")
                    putParam("object", "verificationRejectedScreen")
                    putParam("action", "viewed")
                    putParam("screen_name", "verification rejected")
                }.toMap(),
            )
        }
    }
}
