/*
 * Defines the user actions from the screen. Because they extend EmailCorrectionEvent, they go
 * through the same store and update as the result events.
 */
package com.dorledor.auth.emailCorrection.mvu

sealed interface EmailCorrectionUiEvent : EmailCorrectionEvent {

    object BackClicked : EmailCorrectionUiEvent

    object ProceedClicked : EmailCorrectionUiEvent

    class EmailValueChanged(val email: String) : EmailCorrectionUiEvent

    object EmailEditingFinished : EmailCorrectionUiEvent
}
