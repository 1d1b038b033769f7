/*
 * User actions. Because they subtype the event interface, they pass through the same update.
 */
package com.dorledor.verification.full.checker.mvu

sealed interface FullVerificationCheckerUiEvent : FullVerificationCheckerEvent {
    object ButtonClicked : FullVerificationCheckerUiEvent

    object RetryClicked : FullVerificationCheckerUiEvent
}
