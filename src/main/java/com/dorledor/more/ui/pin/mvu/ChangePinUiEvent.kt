/*
 * PIN screen input, typed as ChangePinEvent so one updater handles it with command results.
 */
package com.dorledor.more.ui.pin.mvu

sealed interface ChangePinUiEvent : ChangePinEvent {

    class FullPinEntered(val pin: String) : ChangePinUiEvent

    class PinEntered(val pin: String) : ChangePinUiEvent

    object CancelClicked : ChangePinUiEvent

    object PinAnimationFinished : ChangePinUiEvent
}
