/*
 * State machine for the phone verification screen. update first handles the events that apply on
 * any screen: init, loaded state, edit-number result, confirmation and back. It passes the rest to
 * number or code according to the current state, and Loading and Completed ignore all other
 * events. Each request takes two transitions. A click sets isLoading and emits a command, and the
 * later success or failure event replaces or clears that state.
 */
package com.dorledor.verification.phone.mvu

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand.ClearCurrentConfirmationCode
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand.ConfirmPhoneVerificationCode
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand.GetNewPhoneVerificationCode
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand.GetPhoneVerificationState
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand.ListenResendCodeTimer
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand.RequestConfirmationCode
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.ClearCurrentConfirmationCodeSuccess
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.ConfirmPhoneVerificationCodeFail
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.ConfirmPhoneVerificationCodeSuccess
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.GetNewPhoneVerificationCodeFail
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.GetNewPhoneVerificationCodeSuccess
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.GetPhoneVerificationStateSuccess
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.RequestConfirmationCodeError
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.RequestConfirmationCodeSuccess
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.UpdateRefreshCodeTimer
import com.dorledor.verification.phone.mvu.PhoneVerificationState.EnterConfirmationCode
import com.dorledor.verification.phone.mvu.PhoneVerificationState.EnterPhoneNumber
import javax.inject.Inject

/**
 * Shorthand for each branch's result: the next state, with optional commands and an optional
 * effect.
 */
private typealias PhoneNext = Next<PhoneVerificationState, PhoneVerificationCommand, PhoneVerificationEffect>

/**
 * Number entry asks for a code; code entry checks it, asks for a new one or goes back to the number.
 * Events that belong to the other screen leave the state as it is.
 */
class PhoneVerificationUpdate @Inject constructor() :
    Update<PhoneVerificationState, PhoneVerificationEvent, PhoneVerificationCommand, PhoneVerificationEffect> {

    override fun update(state: PhoneVerificationState, event: PhoneVerificationEvent): PhoneNext = when (event) {
        // Both commands start together: the state load and the resend-timer listener. The
        // UpdateRefreshCodeTimer events from the listener change state only while the code screen
        // is shown; for example, "00:45" sets refreshTimerFormatted.
        PhoneVerificationEvent.Init -> Next(PhoneVerificationState.Loading, commands = listOf(GetPhoneVerificationState, ListenResendCodeTimer))
        is GetPhoneVerificationStateSuccess -> Next(event.state)
        is ClearCurrentConfirmationCodeSuccess -> Next(EnterPhoneNumber(event.phone))
        // Handled before the state check, so a success arriving on any screen completes the flow.
        ConfirmPhoneVerificationCodeSuccess -> Next(PhoneVerificationState.PhoneVerificationCompleted)
        // The state is kept; only the effect takes the user away.
        PhoneVerificationUiEvent.BackToMore -> Next(state, effect = PhoneVerificationEffect.NavigateBack)
        else -> when (state) {
            is EnterPhoneNumber -> number(state, event)
            is EnterConfirmationCode -> code(state, event)
            else -> Next(state)
        }
    }

    // Number-entry transitions. On success the screen switches to code entry with the phone the
    // event carries, and defaults for the rest: empty code, no timer text, no error.
    private fun number(state: EnterPhoneNumber, event: PhoneVerificationEvent): PhoneNext = when (event) {
        is PhoneVerificationUiEvent.EnterNumberChanged -> Next(state.copy(phoneNumber = TextFieldValue(event.value)))
        // isLoading guards against double taps: a second click while the request runs emits
        // nothing. The field's text is sent as typed.
        PhoneVerificationUiEvent.GetCodeClicked ->
            if (state.isLoading) Next(state)
            else Next(state.copy(isLoading = true), RequestConfirmationCode(state.phoneNumber.text))
        is RequestConfirmationCodeSuccess -> Next(EnterConfirmationCode(phoneNumber = event.phone))
        is RequestConfirmationCodeError -> Next(state.copy(isLoading = false))
        else -> Next(state)
    }

    // Code-entry transitions. A code change also clears the last error, so the message goes away
    // once the user edits the code.
    private fun code(state: EnterConfirmationCode, event: PhoneVerificationEvent): PhoneNext = when (event) {
        is PhoneVerificationUiEvent.ConfirmCodeChanged -> Next(state.copy(code = event.code, error = null))
        // The same double-tap guard applies. Only a failure resets isLoading, because success
        // moves to PhoneVerificationCompleted.
        PhoneVerificationUiEvent.ConfirmClicked ->
            if (state.isLoading) Next(state)
            else Next(state.copy(isLoading = true), ConfirmPhoneVerificationCode(state.code))
        is ConfirmPhoneVerificationCodeFail -> Next(state.copy(isLoading = false, error = event.message))
        // Leaves the state unchanged; the code and error are cleared only when
        // GetNewPhoneVerificationCodeSuccess arrives.
        PhoneVerificationUiEvent.GetNewCodeClicked -> Next(state, GetNewPhoneVerificationCode)
        // Empties the entered code so the user types the new one; isLoading is left as it was.
        GetNewPhoneVerificationCodeSuccess -> Next(state.copy(code = "", error = null))
        is GetNewPhoneVerificationCodeFail -> Next(state.copy(error = event.message))
        // The state stays until ClearCurrentConfirmationCodeSuccess arrives, which switches to
        // number entry with the phone that event carries.
        PhoneVerificationUiEvent.EditPhoneNumberClicked -> Next(state, ClearCurrentConfirmationCode)
        is UpdateRefreshCodeTimer -> Next(state.copy(refreshTimerFormatted = event.formattedTime))
        else -> Next(state)
    }
}
