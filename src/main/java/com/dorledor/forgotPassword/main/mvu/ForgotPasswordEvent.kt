/*
 * These events feed ForgotPasswordUpdate: Init, timer text updates, and the success or failure
 * result of a reset request from the command handler.
 */
package com.dorledor.forgotPassword.main.mvu

sealed interface ForgotPasswordEvent {
    data object Init : ForgotPasswordEvent
    data class TimerValue(val timerText: String?) : ForgotPasswordEvent
    data class ResetPasswordSuccess(val maskedEmail: String, val hint: String) : ForgotPasswordEvent
    data class ResetPasswordFail(val error: String) : ForgotPasswordEvent
}
