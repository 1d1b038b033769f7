/*
 * User actions on the screen. Because this interface extends the event type, the update handles
 * them together with internal events.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu

import androidx.compose.ui.text.input.TextFieldValue

sealed interface EnterNewPhoneNumberUiEvent : EnterNewPhoneNumberEvent {
    /**
     * The update returns the state unchanged for this event.
     */
    data object ScreenShown : EnterNewPhoneNumberEvent
    data class NumberChanged(val phoneNumber: TextFieldValue) : EnterNewPhoneNumberUiEvent
    data object RequestOtpCodeClicked : EnterNewPhoneNumberUiEvent
    data object EnterCodeClicked : EnterNewPhoneNumberUiEvent
}
