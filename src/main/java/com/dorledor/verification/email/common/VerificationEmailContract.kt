package com.dorledor.verification.email.common

/**
 * Opens the login, with an error message, or the PIN set-up.
 */
interface VerificationEmailContract {
    fun navigateToLogin(errorMessage: String?)
    fun navigateToPinSetup(isSetupComplete: Boolean)
}
