/*
 * Defines one-shot navigation outcomes for EmailCorrectionEffectsHandler: go back, open login with
 * an address, or open pin setup.
 */
package com.dorledor.auth.emailCorrection.mvu

sealed interface EmailCorrectionEffect {

    object NavigateToPreviousScreen : EmailCorrectionEffect

    class NavigateToLogin(val login: String) : EmailCorrectionEffect

    data object NavigateToPinSetup : EmailCorrectionEffect
}
