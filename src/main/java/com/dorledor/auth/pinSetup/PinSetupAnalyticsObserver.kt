/*
 * Sends analytics for the PIN setup flow by looking at each state transition together with the
 * event that caused it. ScreenShown logs a screen_view whose object and screen names depend on the
 * new state. FullPinEntered logs pinWarning_viewed only under the condition described below. Every
 * other event is ignored, and all logged events share the context "security" and the action
 * "viewed".
 */
package com.dorledor.auth.pinSetup

import com.pellaza.mvucore.EventObserver
import com.dorledor.auth.pinSetup.mvu.PinSetupEvent
import com.dorledor.auth.pinSetup.mvu.PinSetupState
import com.dorledor.auth.pinSetup.mvu.PinSetupUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

internal class PinSetupAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<PinSetupState, PinSetupEvent> {
    override fun onTransition(event: PinSetupEvent, from: PinSetupState, to: PinSetupState) {
        when (event) {
            is PinSetupUiEvent.ScreenShown -> {
                // Any screen state other than SETUP_NEW_PIN_FIRST is reported as the repeat
                // screen, including states that are not SETUP_NEW_PIN_REPEAT.
                val (objectName, screenName) = if (to.screenState == PinSetupState.ScreenState.SETUP_NEW_PIN_FIRST) {
                    "newPinScreen" to "new pin"
                } else {
                    "repeatPinScreen" to "repeat pin"
                }
                val params = AnalyticsEventParams()
                params.putParam("context", "security")
                params.putParam("object", objectName)
                params.putParam("action", "viewed")
                params.putParam("screen_name", screenName)
                // The parameters are turned into a map just before tracking, and each call builds
                // a fresh AnalyticsEventParams instance.
                tracker.trackEvent("screen_view", params.toMap())
            }

            is PinSetupUiEvent.FullPinEntered -> {
                // Checks the states around the transition. The warning is logged only if the screen
                // was and is still SETUP_NEW_PIN_REPEAT and the stored pin differs from the one
                // just entered.
                if (to.pin != event.pin &&
                    from.screenState == PinSetupState.ScreenState.SETUP_NEW_PIN_REPEAT &&
                    to.screenState == PinSetupState.ScreenState.SETUP_NEW_PIN_REPEAT
                ) {
                    val params = AnalyticsEventParams()
                    params.putParam("context", "security")
                    params.putParam("object", "pinWarning")
                    params.putParam("action", "viewed")
                    params.putParam("screen_name", "repeat pin")
                    // The event name is pinWarning_viewed instead of screen_view, although the
                    // parameter keys are the same as for screen views.
                    tracker.trackEvent("pinWarning_viewed", params.toMap())
                }
            }

            else -> {}
        }
    }
}
