/*
 * Reports analytics for the login store. The store calls onTransition after each event with the
 * states before and after it. Only the ScreenShown UI event is tracked, as a screen_view, and
 * every other event is ignored.
 */
package com.dorledor.auth.login

import com.pellaza.mvucore.EventObserver
import com.dorledor.auth.login.mvu.LoginEvent
import com.dorledor.auth.login.mvu.LoginState
import com.dorledor.auth.login.mvu.LoginUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

class LoginAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<LoginState, LoginEvent> {

    override fun onTransition(event: LoginEvent, prevState: LoginState, newState: LoginState) {
        when (event) {
            is LoginUiEvent.ScreenShown -> {
                val eventParams = AnalyticsEventParams().apply {
                    putParam("context", "login")
                    putParam("object", "loginScreen")
                    putParam("action", "viewed")
                    putParam("screen_name", "login")
                }
                // No state values go into the params, so each ScreenShown sends the same event
                // however often it repeats.
                tracker.trackEvent("screen_view", eventParams.toMap())
            }

            else -> {
            }
        }
    }
}
