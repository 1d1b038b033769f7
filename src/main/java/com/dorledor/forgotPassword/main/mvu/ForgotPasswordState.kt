/*
 * Screen state, which defaults to an empty email, no error, no timer text and an idle button.
 */
package com.dorledor.forgotPassword.main.mvu

data class ForgotPasswordState(
    val emailValue: String = "",
    val error: String? = null,
    val timerText: String? = null,
    val isButtonLoading: Boolean = false,
)
