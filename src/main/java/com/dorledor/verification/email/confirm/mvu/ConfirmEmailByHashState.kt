/*
 * Screen states: Loading while a request runs, Error, and LinkExpiredAuthorized, which carries an
 * editable email and the new-link button status. The button status is loading, a timer with text,
 * or enabled. The @Immutable annotation lets Compose treat these values as stable.
 */
package com.dorledor.verification.email.confirm.mvu

import androidx.compose.runtime.Immutable

@Immutable
sealed interface ConfirmEmailByHashState {
    data object Loading : ConfirmEmailByHashState
    data class LinkExpiredAuthorized(
        val buttonStatus: ButtonStatus,
        val email: String
    ) : ConfirmEmailByHashState

    data object Error : ConfirmEmailByHashState

    sealed interface ButtonStatus {
        data object Loading : ButtonStatus
        data class Timer(val text: String) : ButtonStatus
        data object Enabled : ButtonStatus
    }
}
