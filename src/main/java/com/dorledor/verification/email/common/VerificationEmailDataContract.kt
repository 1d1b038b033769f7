package com.dorledor.verification.email.common

interface VerificationEmailDataContract {
    /**
     * Suspends, unlike isVerificationIncomplete, so it must be called from a coroutine.
     */
    suspend fun onEmailConfirmed(): String?
    fun isVerificationIncomplete(): Boolean
}
