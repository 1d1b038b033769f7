package com.dorledor.verification

/**
 * Receives a verification screen's user actions: a submitted code and cancellation.
 */
interface VerificationContract {
    fun onCodeSubmitted(code: String)
    fun onCancel()
}
