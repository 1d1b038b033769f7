/*
 * Turns a few sign-up screen UI events into analytics calls. On each transition, a matching event
 * builds an AnalyticsEventParams map and sends it to Tracker, and the screen-shown event also
 * reports a page visit to Bloomreach.
 */
package com.dorledor.auth.auth2

import com.pellaza.bloomreach.BloomreachTracker
import com.pellaza.mvucore.EventObserver
import com.dorledor.auth.auth2.mvu.Auth2Event
import com.dorledor.auth.auth2.mvu.Auth2State
import com.dorledor.auth.auth2.mvu.Auth2UiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

internal class Auth2AnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
    private val bloomreachTracker: com.pellaza.bloomreach.BloomreachTracker
) : EventObserver<Auth2State, Auth2Event> {
    override fun onTransition(
        event: Auth2Event,
        oldState: Auth2State,
        newState: Auth2State
    ) {
        // Which branch runs depends only on the event type; any other event goes to the empty else
        // branch and is ignored.
        when (event) {
            is Auth2UiEvent.ScreenShown -> AnalyticsEventParams()
                .putParam("context", "signup")
                .putParam("object", "signupScreen")
                .putParam("action", "viewed")
                .putParam("screen_name", "signup")
                .let {
                    // Screen views go out under the generic screen_view name and are told apart by
                    // the params. The popup events below use their own event names instead.
                    tracker.trackEvent("screen_view", it.toMap())
                    // Bloomreach gets only a page-visit name, not the params map.
                    bloomreachTracker.trackPageVisit("start")
                }
            is Auth2UiEvent.ContinueWithFacebookClick -> AnalyticsEventParams()
                .putParam("context", "signup")
                .putParam("object", "facebookPopup")
                .putParam("action", "viewed")
                .putParam("screen_name", "facebook signup")
                .let {
                    tracker.trackEvent("facebookPopup_viewed", it.toMap())
                }
            is Auth2UiEvent.ContinueWithGoogleClick -> AnalyticsEventParams()
                .putParam("context", "signup")
                .putParam("object", "googlePopup")
                .putParam("action", "viewed")
                .putParam("screen_name", "google signup")
                .let {
                    tracker.trackEvent("googlePopup_viewed", it.toMap())
                }
            else -> {}
        }
    }
}
