package com.dorledor.verification

/**
 * Leaves the verification screens for the card verification or the email confirmation.
 */
interface VerificationContract {
    fun navigateToCardVerification(cardId: String)
    fun navigateToConfirmEmail()
}
