package com.dorledor.verification.email.common

interface VerificationEmailDataContract {
    /**
     * Suspends, unlike isEmailConfirmed, so it must be called from a coroutine.
     */
    suspend fun onEmailConfirmed(): String?
    fun isEmailConfirmed(): Boolean
}
