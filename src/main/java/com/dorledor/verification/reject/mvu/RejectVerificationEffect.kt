/*
 * Sole one-shot effect: leave rejection for full verification.
 */
package com.dorledor.verification.reject.mvu

sealed interface RejectVerificationEffect {
    data object NavigateToFull : RejectVerificationEffect
}
