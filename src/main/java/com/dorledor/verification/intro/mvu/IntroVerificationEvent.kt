/*
 * Inputs to the update: Init starts loading, InitSuccess carries the loaded status and texts, and
 * clicks arrive as IntroVerificationUiEvent.
 */
package com.dorledor.verification.intro.mvu

import com.dorledor.verification.user.model.VerificationProfileResponse.IdStatus

sealed interface IntroVerificationEvent {
    object Init : IntroVerificationEvent

    class InitSuccess(
        val idVerificationStatus: IdStatus,
        val warningMessage: String?,
        val expressVerificationButtonText: String,
        val isWarningNeutral: Boolean,
    ): IntroVerificationEvent
}
