/*
 * Turns the checker's state transitions into screen_view analytics. Only a GotState event counts,
 * and the simple class name of the new state becomes the screen in the object parameter.
 */
package com.dorledor.verification.full.checker

import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerEvent
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerState
import com.pellaza.mvucore.EventObserver
import javax.inject.Inject

/**
 * A screen_view for each status screen that the check ends on (completed, in progress, banned).
 */
class FullVerificationCheckerAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<FullVerificationCheckerState, FullVerificationCheckerEvent> {

    override fun onTransition(event: FullVerificationCheckerEvent, oldState: FullVerificationCheckerState, newState: FullVerificationCheckerState) {
        // Any other event, an Error state, or a state class without a simple name ends here
        // without tracking.
        val screen = when (event) {
            is FullVerificationCheckerEvent.GotState -> newState::class.simpleName?.takeIf { newState !is FullVerificationCheckerState.Error }
            else -> null
        } ?: return
        tracker.trackEvent("screen_view", AnalyticsEventParams().apply {
            putParam("context", "verificationFull")
            // For example, a new state of a class named Banned gives verificationBannedScreen.
            putParam("object", "verification${screen}Screen")
            putParam("action", "viewed")
        }.toMap())
    }
}
