/*
 * User actions and screen appearance. As LoginEvent subtypes they pass through the same store and
 * update, and ScreenShown also drives the analytics observer.
 */
package com.dorledor.auth.login.mvu

sealed interface LoginUiEvent : LoginEvent {
    class PasswordValueChanged(val password: String) : LoginUiEvent
    class EmailValueChanged(val email: String) : LoginUiEvent
    object LogInClicked : LoginUiEvent
    object BackClicked : LoginUiEvent
    object ForgotPasswordClicked : LoginUiEvent
    object ScreenShown : LoginUiEvent
}
