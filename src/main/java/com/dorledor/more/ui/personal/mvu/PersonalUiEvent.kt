/*
 * User interactions on the personal screen, fed to PersonalUpdate through the same when as the
 * other events.
 */
package com.dorledor.more.ui.personal.mvu

sealed interface PersonalUiEvent : PersonalEvent {
    /**
     * ScreenShown and the sheet-shown event change nothing in the update.
     */
    object ScreenShown : PersonalUiEvent
    object GetVerifiedBeforeChangingPhoneSheetShown : PersonalUiEvent
    object DeleteAccountClick : PersonalUiEvent
    object LogoutClick : PersonalUiEvent
    object PasswordClick : PersonalUiEvent
    object PinClick : PersonalUiEvent
    object PhoneClick : PersonalUiEvent
    object VerifyClick : PersonalUiEvent
    object CountryClick : PersonalUiEvent
    object AddressClick : PersonalUiEvent
    class ChangeConfirmationMethodClick(val method: PersonalState.ConfirmationMethod) : PersonalUiEvent
    /**
     * The flag is the value the user asks for: true opens biometry settings, false disables it
     * directly.
     */
    class BiometryClick(val enabled: Boolean) : PersonalUiEvent
}
