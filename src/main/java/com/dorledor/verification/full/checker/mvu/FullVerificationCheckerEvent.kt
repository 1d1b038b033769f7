/*
 * Inputs to the update. Init and GotState drive loading, the Open events ask for navigation, and
 * UI events extend this interface.
 */
package com.dorledor.verification.full.checker.mvu

import com.dorledor.verification.full.checker.SumSubLaunchConfig

sealed interface FullVerificationCheckerEvent {
    object Init : FullVerificationCheckerEvent

    object OpenManualVerification : FullVerificationCheckerEvent

    class OpenSumSubVerification(val config: SumSubLaunchConfig) : FullVerificationCheckerEvent

    class GotState(val state: FullVerificationCheckerState) : FullVerificationCheckerEvent
}
