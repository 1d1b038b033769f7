/*
 * Sends analytics screen-view events when the advanced verification screen or its
 * stop-verification dialog is shown, and ignores every other event. The view model attaches it to
 * the update through Update.withObserver, so it sees each event the update handles.
 */
package com.dorledor.verification.full.advanced

import com.pellaza.mvucore.EventObserver
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationEvent
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationState
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationUiEvent

import javax.inject.Inject

class AdvancedVerificationAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<AdvancedVerificationState, AdvancedVerificationEvent> {
    /**
     * Only the event decides what is tracked; prevState and newState are not read, so tracking
     * works even though the update leaves state unchanged for both tracked events.
     */
    override fun onTransition(
        event: AdvancedVerificationEvent,
        prevState: AdvancedVerificationState,
        newState: AdvancedVerificationState
    ) {
        // Any other event, including verification results and clicks, produces no tracking.
        when (event) {
            // Manual full-verification screen view: context, object, action and screen name go
            // into the params map sent with the event.
            AdvancedVerificationUiEvent.ScreenShown -> tracker.trackEvent(
                "screen_view",
                AnalyticsEventParams()
                    .apply {
                        putParam("context",
                            "verificationFull")
                        putParam("object",
                            "fullVerificationManualScreen")
                        putParam("action",
                            "viewed")
                        putParam("screen_name",
                            "full verification manual")
                    }.toMap()
            )

            // Uses the same "screen_view" event name as the screen view, so only the object and
            // screen_name params tell the dialog apart.
            AdvancedVerificationUiEvent.OnStopVerificationDialogShown -> tracker.trackEvent(
                "screen_view",
                AnalyticsEventParams()
                    .apply {
                        putParam("context",
                            "verificationFull")
                        putParam("object",
                            "closeFullDialog")
                        putParam("action",
                            "viewed")
                        putParam("screen_name",
                            "close full")
                    }.toMap()
            )
            else -> {}
        }
    }
}
