/*
 * User-driven events extend ForgotPasswordEvent, so one update function handles them alongside the
 * system events.
 */
package com.dorledor.forgotPassword.main.mvu

sealed interface ForgotPasswordUiEvent : ForgotPasswordEvent {
    data object ScreenShown : ForgotPasswordUiEvent
    data object ResetClicked : ForgotPasswordUiEvent
    data class EmailValueChanged(val email: String) : ForgotPasswordUiEvent
}
