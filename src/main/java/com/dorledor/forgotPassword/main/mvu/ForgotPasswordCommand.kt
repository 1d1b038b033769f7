/*
 * Commands for the handler: Init starts timer observation, and ResetPassword sends a reset
 * request.
 */
package com.dorledor.forgotPassword.main.mvu

sealed interface ForgotPasswordCommand {
    data object Init : ForgotPasswordCommand
    data class ResetPassword(val email: String) : ForgotPasswordCommand
}
