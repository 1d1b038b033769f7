/*
 * Screen states: loading, error, or a form for requesting a new link that holds the email, its
 * validation error, an expiry flag and the send button's status.
 */
package com.dorledor.verification.email.confirm.mvu

import androidx.compose.runtime.Immutable

@Immutable
internal sealed interface ConfirmEmailState {

    data object Loading : ConfirmEmailState

    data class NeedToSendLink(
        val buttonStatus: ButtonStatus,
        val email: String = "",
        val emailError: String? = null,
        val isExpired: Boolean,
        val isStepLabelVisible: Boolean = false
    ) : ConfirmEmailState

    data object Error : ConfirmEmailState

    interface ButtonStatus {
        data object Loading : ButtonStatus
        data object Enabled : ButtonStatus
        /**
         * The timer's display text comes in ready-made; the update only stores it.
         */
        data class Timer(val text: String) : ButtonStatus
    }
}
