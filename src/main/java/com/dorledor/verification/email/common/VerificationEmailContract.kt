package com.dorledor.verification.email.common

/**
 * UI callbacks for showing an error message and toggling the button.
 */
interface VerificationEmailContract {
    fun setErrorMessage(error: String?)
    fun setButtonEnabled(isButtonEnabled: Boolean)
}
