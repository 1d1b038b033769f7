/*
 * These are one-off navigation effects, and NavigateToResetSuccess carries the masked email and
 * hint for the success screen.
 */
package com.dorledor.forgotPassword.main.mvu

sealed interface ForgotPasswordEffect {
    data object NavigateToPreviousScreen : ForgotPasswordEffect
    data class NavigateToResetSuccess(val maskedEmail: String, val hint: String) : ForgotPasswordEffect
}
