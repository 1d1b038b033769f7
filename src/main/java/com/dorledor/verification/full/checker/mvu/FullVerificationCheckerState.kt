/*
 * Screen states, set only from GotState events. InProgress with notifications off also makes the
 * update ask for notification permission.
 */
package com.dorledor.verification.full.checker.mvu

import androidx.compose.runtime.Immutable

@Immutable
sealed interface FullVerificationCheckerState {
    data object Loading : FullVerificationCheckerState

    data object Error : FullVerificationCheckerState

    data class InProgress(val areNotificationsEnabled: Boolean) : FullVerificationCheckerState

    data class Banned(val reason: String) : FullVerificationCheckerState

    data object Completed : FullVerificationCheckerState
}
