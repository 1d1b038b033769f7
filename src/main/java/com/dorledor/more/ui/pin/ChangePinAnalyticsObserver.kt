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

    override fun onTransition(event: ChangePinEvent, oldState: ChangePinState, newState: ChangePinState) {
        // Only the first matching branch runs, and events that match no branch log nothing.
        when {
            event is ChangePinEvent.Init -> {
                val params = AnalyticsEventParams()
                params.put("context", "security")
                params.put("object", "currentPinScreen")
                params.put("action", "viewed")
                params.put("screen_name", "current pin")
                tracker.logEvent("screen_view", params.values)
            }
            // Branches test the state from before the transition, not the updated state.
            event is ChangePinUiEvent.PinAnimationFinished &&
                oldState.screenState == ChangePinState.ScreenState.SETUP_NEW_PIN_FIRST -> {
                val params = AnalyticsEventParams()
                params.put("context", "security")
                params.put("object", "newPinScreen")
                params.put("action", "viewed")
                params.put("screen_name", "new pin")
                tracker.logEvent("screen_view", params.values)
            }
            // Logs only while the old pin is still empty, so a FullPinEntered that arrives with a
            // pin already held in this step logs nothing.
            event is ChangePinUiEvent.FullPinEntered &&
                oldState.screenState == ChangePinState.ScreenState.SETUP_NEW_PIN_REPEAT && oldState.pin.isEmpty() -> {
                val params = AnalyticsEventParams()
                params.put("context", "security")
                params.put("object", "repeatPinScreen")
                params.put("action", "viewed")
                params.put("screen_name", "repeat pin")
                tracker.logEvent("screen_view", params.values)
            }
            event is ChangePinEvent.PinIncorrect -> {
                val params = AnalyticsEventParams()
                params.put("context", "security")
                params.put("object", "pinWarning")
                params.put("action", "viewed")
                params.put("screen_name", "current pin / repeat pin")
                // This uses its own event name, not screen_view, and fires for every PinIncorrect
                // whatever the step.
                tracker.logEvent("pinWarning_viewed", params.values)
            }
        }
    }
}
