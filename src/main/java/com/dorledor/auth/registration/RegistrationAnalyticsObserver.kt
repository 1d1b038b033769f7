/*
 * Reports a screen view to analytics when the registration screen is shown. It is attached as an
 * observer of registration transitions. Only ScreenShown events are tracked and both states are
 * ignored, so each ScreenShown event makes exactly one tracking call.
 */
package com.dorledor.auth.registration

import com.pellaza.mvucore.EventObserver
import com.dorledor.auth.registration.mvu.RegistrationEvent
import com.dorledor.auth.registration.mvu.RegistrationState
import com.dorledor.auth.registration.mvu.RegistrationUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams

import javax.inject.Inject

internal class RegistrationAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<RegistrationState, RegistrationEvent> {

    override fun onTransition(
        event: RegistrationEvent,
        oldState: RegistrationState,
        newState: RegistrationState
    ) {
        // Every other registration event passes through without tracking.
        if (event is RegistrationUiEvent.ScreenShown) {

            val eventParams = AnalyticsEventParams()
            eventParams.putParam(
                "context",
                "signup"
            )
            eventParams.putParam(
                "object",
                "signupEmailScreen"
            )
            eventParams.putParam(
                "action",
                "viewed"
            )
            eventParams.putParam(
                "screen_name",
                "signup email"
            )

            // The four fixed params (context, object, action and screen_name) are sent as a map
            // under the event name screen_view.
            tracker.trackEvent("screen_view", eventParams.toMap())

        }
    }

}
