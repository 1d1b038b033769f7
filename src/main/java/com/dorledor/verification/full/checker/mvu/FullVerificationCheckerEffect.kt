/*
 * One-shot side effects chosen by the update and carried out by the effect handler.
 * NavigateToSumSub carries the config whose token, callbacks and message the SDK listeners use.
 */
package com.dorledor.verification.full.checker.mvu

import com.dorledor.verification.full.checker.SumSubLaunchConfig

sealed interface FullVerificationCheckerEffect {
    object NavigateBack : FullVerificationCheckerEffect

    object NavigateToManual : FullVerificationCheckerEffect

    class NavigateToSumSub(val config: SumSubLaunchConfig) : FullVerificationCheckerEffect

    object NavigateToNotificationPermission : FullVerificationCheckerEffect
}
