/*
 * Sends a screen_view analytics event when the forgot-password screen is shown, and ignores every
 * other event.
 */
package com.dorledor.forgotPassword.main

import com.pellaza.mvucore.EventObserver
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordEvent
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordState
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

internal class ForgotPasswordAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<ForgotPasswordState, ForgotPasswordEvent> {
    override fun onTransition(
        event: ForgotPasswordEvent,
        oldState: ForgotPasswordState,
        newState: ForgotPasswordState
    ) {
        // Neither state is compared, so each ScreenShown event is tracked again, even a repeated
        // one.
        when (event) {
            is ForgotPasswordUiEvent.ScreenShown -> AnalyticsEventParams().apply {
                putParam("context", "recoveryPassword")
                putParam("object", "resetPasswordScreen")
                putParam("action", "viewed")
                putParam("screen_name", "password reset")
            }.let {
                tracker.trackEvent(
                    "screen_view",
                    it.toMap()
                )
            }

            else -> Unit
        }
    }
}
