/*
 * Inputs to the rejection reducer; InitSuccess carries the loaded reason string.
 */
package com.dorledor.verification.reject.mvu

sealed interface RejectVerificationEvent {
    object Init : RejectVerificationEvent
    data class InitSuccess(
        val reason: String
    ) : RejectVerificationEvent
    object InitError : RejectVerificationEvent
}
