/*
 * Turns change-PIN state transitions into analytics calls. The store calls onTransition with each
 * event and with the states before and after it. When an event and state pair matches, one tracker
 * event is sent, built from fixed string parameters. Events that match no branch are ignored, and
 * nothing is kept between calls.
 */
package com.dorledor.more.ui.pin

import com.pellaza.mvucore.EventObserver
import com.dorledor.more.ui.pin.mvu.ChangePinEvent
import com.dorledor.more.ui.pin.mvu.ChangePinState
import com.dorledor.more.ui.pin.mvu.ChangePinUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

/**
 * Analytics observer for ChangePin screen analytics:
 * - [ChangePinEvent.Init] -> current pin screen view
 * - [ChangePinUiEvent.PinAnimationFinished] on the first new pin step -> new pin screen view
 * - [ChangePinUiEvent.FullPinEntered] on the repeat step with no pin yet -> repeat pin screen view
 * - [ChangePinEvent.PinIncorrect] -> pin warning viewed
 */
class ChangePinAnalyticsObserver @Inject constructor(
    val tracker: Tracker
) : EventObserver<ChangePinState, ChangePinEvent> {

    /**
     * The conditions read oldState, which is the step the screen was on when the event arrived,
     * not the state the updater produced; newState is unused here.
     */
    override fun onTransition(event: ChangePinEvent, oldState: ChangePinState, newState: ChangePinState) {
        // The when has no else, so any other event or step does nothing. Each branch tests a
        // different event type, so at most one tracker call is made per transition.
        when {
            event is ChangePinEvent.Init -> {
                val params = AnalyticsEventParams()
                params.putParam("context", "security")
                params.putParam("object", "currentPinScreen")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "current pin")
                tracker.trackEvent("screen_view", params.toMap())
            }
            event is ChangePinUiEvent.PinAnimationFinished &&
                oldState.screenState == ChangePinState.ScreenState.SETUP_NEW_PIN_FIRST -> {
                val params = AnalyticsEventParams()
                params.putParam("context", "security")
                params.putParam("object", "newPinScreen")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "new pin")
                tracker.trackEvent("screen_view", params.toMap())
            }
            // Example: if FullPinEntered arrives while the old step is SETUP_NEW_PIN_REPEAT and
            // the pin is not empty, nothing is sent. Only an empty pin at that step logs the view.
            event is ChangePinUiEvent.FullPinEntered &&
                oldState.screenState == ChangePinState.ScreenState.SETUP_NEW_PIN_REPEAT && oldState.pin.isEmpty() -> {
                val params = AnalyticsEventParams()
                params.putParam("context", "security")
                params.putParam("object", "repeatPinScreen")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "repeat pin")
                tracker.trackEvent("screen_view", params.toMap())
            }
            // Unlike the three screen views, this one uses its own event name. Its screen_name
            // covers both steps where a wrong PIN can be entered.
            event is ChangePinEvent.PinIncorrect -> {
                val params = AnalyticsEventParams()
                params.putParam("context", "security")
                params.putParam("object", "pinWarning")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "current pin / repeat pin")
                tracker.trackEvent("pinWarning_viewed", params.toMap())
            }
        }
    }
}
