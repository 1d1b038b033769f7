/*
 * Screen states: Loading until the fetch ends, then Data with the reason, or Error.
 */
package com.dorledor.verification.reject.mvu

import androidx.compose.runtime.Immutable

@Immutable
sealed interface RejectVerificationState {
    object Loading : RejectVerificationState
    data class Data(
        val rejectReason: String
    ) : RejectVerificationState
    object Error : RejectVerificationState
}
