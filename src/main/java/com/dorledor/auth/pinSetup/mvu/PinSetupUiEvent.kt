/*
 * Screen inputs: digit changes, the complete PIN, animation end, cancelling the repeat step and
 * screen shown; all are also PinSetupEvents.
 */
package com.dorledor.auth.pinSetup.mvu

sealed interface PinSetupUiEvent : PinSetupEvent {
    data class PinEntered(val pin: String) : PinSetupUiEvent
    data class FullPinEntered(val pin: String) : PinSetupUiEvent
    data object PinAnimationFinished : PinSetupUiEvent
    data object CancelRepeatClicked : PinSetupUiEvent
    data object ScreenShown : PinSetupUiEvent
}
