/*
 * Screen state: Loading until InitSuccess arrives, then Data holding the ID status, the optional
 * warning and its tone, and the express button label.
 */
package com.dorledor.verification.intro.mvu

import androidx.compose.runtime.Immutable
import com.dorledor.verification.user.model.VerificationProfileResponse.IdStatus

@Immutable
sealed interface IntroVerificationState {
    object Loading: IntroVerificationState

    data class Data(
        val idVerificationStatus: IdStatus,
        val warningMessage: String?,
        val isWarningNeutral: Boolean,
        val expressVerificationButtonText: String,
    ): IntroVerificationState
}
