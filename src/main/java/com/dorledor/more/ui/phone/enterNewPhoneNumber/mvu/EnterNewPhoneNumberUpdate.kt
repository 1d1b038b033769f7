/*
 * Reducer for the new-number screen: from the current state and an event it builds the next state,
 * plus any commands to run and effects to emit. Init starts loading the pre-verified number and
 * listening to the resend timer, and their results come back as internal events. Requesting a code
 * sets loading; success or failure then clears it and either opens verification or shows a toast.
 * The reducer performs no work itself, so all I/O lives behind the commands.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update

import javax.inject.Inject

class EnterNewPhoneNumberUpdate @Inject constructor() :
    Update<EnterNewPhoneNumberState, EnterNewPhoneNumberEvent, EnterNewPhoneNumberCommand, EnterNewPhoneNumberEffect> {
    /**
     * A non-null timer from UpdateResendCodeTimer turns canEditNumber off, and a null one turns it
     * back on. OtpCodeSent and EnterCodeClicked both navigate with the number held in state, since
     * neither event carries a number.
     */
    override fun update(
        state: EnterNewPhoneNumberState,
        event: EnterNewPhoneNumberEvent
    ): Next<EnterNewPhoneNumberState, EnterNewPhoneNumberCommand, EnterNewPhoneNumberEffect> =
        when (event) {
            // Internal
            is EnterNewPhoneNumberEvent.Init -> Next(
                state = state,
                commands = listOf(
                    EnterNewPhoneNumberCommand.GetPreVerifiedPhoneNumber,
                    EnterNewPhoneNumberCommand.ListenResendCodeTimer,
                )
            )

            is EnterNewPhoneNumberEvent.SetPreVerifiedPhoneNumber -> Next(
                state = state.copy(phoneNumberInput = event.phoneNumber)
            )

            is EnterNewPhoneNumberEvent.UpdateResendCodeTimer -> Next(
                state = state.copy(
                    canEditNumber = event.timer == null,
                    editNumberTimer = event.timer,
                )
            )

            is EnterNewPhoneNumberEvent.OtpCodeSent -> Next(
                state = state.copy(loading = false),
                effect = EnterNewPhoneNumberEffect.NavigateToOtpVerification(
                    phoneNumber = state.phoneNumberInput.text
                )
            )

            is EnterNewPhoneNumberEvent.OtpCodeSentError -> Next(
                state = state.copy(loading = false),
                effect = EnterNewPhoneNumberEffect.ShowToast(message = event.errorMessage)
            )

            // Ui
            is EnterNewPhoneNumberUiEvent.ScreenShown -> Next(
                state = state
            )

            is EnterNewPhoneNumberUiEvent.NumberChanged -> Next(
                state = state.copy(
                    phoneNumberInput = if (event.phoneNumber.text.getOrNull(0) != '+') {
                        // Puts the plus sign back in front and moves the cursor to the end. For
                        // example, deleting "+" from "+123" gives "123", which becomes "+123" with
                        // the cursor at 4; an emptied field that receives "7" becomes "+7" with
                        // the cursor at 2.
                        event.phoneNumber.copy(
                            "+${event.phoneNumber.text}",
                            TextRange(event.phoneNumber.text.length + 1)
                        )
                    } else {
                        // Text that already starts with "+" is kept exactly as typed, including
                        // its selection.
                        event.phoneNumber
                    }
                )
            )

            is EnterNewPhoneNumberUiEvent.RequestOtpCodeClicked -> {
                // While a request is in flight, repeated taps are ignored, so only one
                // RequestOtpCode is issued until OtpCodeSent or OtpCodeSentError clears loading.
                if (state.loading) {
                    Next(
                        state = state
                    )
                } else {
                    // The phone sent is the field text at the moment of the tap, including the
                    // leading "+".
                    Next(
                        state = state.copy(loading = true),
                        command = EnterNewPhoneNumberCommand.RequestOtpCode(
                            phone = state.phoneNumberInput.text,
                        )
                    )
                }
            }

            is EnterNewPhoneNumberUiEvent.EnterCodeClicked -> Next(
                state = state,
                effect = EnterNewPhoneNumberEffect.NavigateToOtpVerification(
                    phoneNumber = state.phoneNumberInput.text
                )
            )
        }
}
