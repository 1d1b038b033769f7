/*
 * UI actions; they extend RejectVerificationEvent, so the same reducer handles them.
 */
package com.dorledor.verification.reject.mvu

sealed interface RejectVerificationUiEvent : RejectVerificationEvent {
    object Retry : RejectVerificationUiEvent
    object ScreenShown : RejectVerificationUiEvent
    object TryAgainClicked : RejectVerificationUiEvent
}
