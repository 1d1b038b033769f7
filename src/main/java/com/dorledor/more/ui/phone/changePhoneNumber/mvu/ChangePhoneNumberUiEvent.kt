/*
 * User-driven events; as ChangePhoneNumberEvent subtypes they reach the same update.
 */
package com.dorledor.more.ui.phone.changePhoneNumber.mvu

internal sealed interface ChangePhoneNumberUiEvent : ChangePhoneNumberEvent {
    object ScreenShown : ChangePhoneNumberUiEvent
    object ChangePhoneNumberClicked : ChangePhoneNumberUiEvent
}
