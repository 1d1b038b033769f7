/*
 * User actions on the password screen. Extending PasswordEvent lets PasswordUpdate handle them in
 * the same when. Each change event carries the field's whole current text.
 */
package com.dorledor.password.main.mvu

sealed interface PasswordUiEvent : PasswordEvent {
    object ScreenShown : PasswordUiEvent
    class PasswordValueChanged(val value: String) : PasswordUiEvent
    class NewPasswordValueChanged(val value: String) : PasswordUiEvent
    class RepeatNewPasswordValueChanged(val value: String) : PasswordUiEvent
    object BackClicked : PasswordUiEvent
    object GetNewLinkClicked : PasswordUiEvent
    object SaveClicked : PasswordUiEvent
}
