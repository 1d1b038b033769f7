/*
 * Events raised by the screen itself; as PinLoginEvents they pass through the same reducer.
 */
package com.dorledor.auth.pinLogin.mvu

internal sealed interface PinLoginUiEvent : PinLoginEvent {
    object PinAnimationFinished : PinLoginUiEvent
    object FullPinEntered : PinLoginUiEvent
    class PinEntered(val pin: String) : PinLoginUiEvent
    object LogOutClicked : PinLoginUiEvent
    object ScreenShown : PinLoginUiEvent
}
