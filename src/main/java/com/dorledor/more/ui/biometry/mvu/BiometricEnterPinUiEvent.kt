/*
 * Screen input events; as BiometricEnterPinEvent subtypes, they pass through the same update as
 * the other events.
 */
package com.dorledor.more.ui.biometry.mvu

sealed interface BiometricEnterPinUiEvent : BiometricEnterPinEvent {
    data class PinEntered(val pin: String) : BiometricEnterPinUiEvent
    data object PinAnimationFinished : BiometricEnterPinUiEvent
    data object FullPinEntered : BiometricEnterPinUiEvent
    data object CancelClicked : BiometricEnterPinUiEvent
}
