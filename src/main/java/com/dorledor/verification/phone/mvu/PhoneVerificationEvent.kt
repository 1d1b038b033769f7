/*
 * Inputs to PhoneVerificationUpdate: results reported by command handlers, plus user actions as
 * PhoneVerificationUiEvent. The UI events extend the same interface, so a single update function
 * takes both.
 */
package com.dorledor.verification.phone.mvu

import androidx.compose.ui.text.input.TextFieldValue

sealed interface PhoneVerificationEvent {
    data object Init : PhoneVerificationEvent
    /**
     * Replaces the whole state with the one the handler built, whatever screen is showing.
     */
    class GetPhoneVerificationStateSuccess(val state: PhoneVerificationState) : PhoneVerificationEvent
    class RequestConfirmationCodeSuccess(val phone: String) : PhoneVerificationEvent
    /**
     * Its message is not shown; the update only clears the loading flag.
     */
    class RequestConfirmationCodeError(val message: String) : PhoneVerificationEvent
    data object GetNewPhoneVerificationCodeSuccess : PhoneVerificationEvent
    class GetNewPhoneVerificationCodeFail(val message: String) : PhoneVerificationEvent
    data object ConfirmPhoneVerificationCodeSuccess : PhoneVerificationEvent
    class ConfirmPhoneVerificationCodeFail(val message: String) : PhoneVerificationEvent
    /**
     * Carries the number to put back into the entry field when the user returns to edit it.
     */
    class ClearCurrentConfirmationCodeSuccess(val phone: TextFieldValue) : PhoneVerificationEvent
    /**
     * A null value clears the countdown text, meaning no wait remains before a new code may be
     * requested.
     */
    class UpdateRefreshCodeTimer(val formattedTime: String?) : PhoneVerificationEvent
}

sealed interface PhoneVerificationUiEvent : PhoneVerificationEvent {
    class EnterNumberChanged(val value: String) : PhoneVerificationUiEvent
    data object GetCodeClicked : PhoneVerificationUiEvent
    class ConfirmCodeChanged(val code: String) : PhoneVerificationUiEvent
    data object ConfirmClicked : PhoneVerificationUiEvent
    data object GetNewCodeClicked : PhoneVerificationUiEvent
    data object EditPhoneNumberClicked : PhoneVerificationUiEvent
    data object BackToMore : PhoneVerificationUiEvent
}
