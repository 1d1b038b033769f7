/*
 * Maps the current state and one event to a new state, plus an optional command and effect.
 * Startup asks for the number, a click starts an OTP request, and the request's result clears
 * loading and then either navigates with the stored number or shows the error text. The loading
 * flag is the only guard against overlapping requests.
 */
package com.dorledor.more.ui.phone.changePhoneNumber.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update

import javax.inject.Inject

internal class ChangePhoneNumberUpdate @Inject constructor() : Update<ChangePhoneNumberState, ChangePhoneNumberEvent, ChangePhoneNumberCommand, ChangePhoneNumberEffect> {
    override fun update(
        state: ChangePhoneNumberState,
        event: ChangePhoneNumberEvent
    ): Next<ChangePhoneNumberState, ChangePhoneNumberCommand, ChangePhoneNumberEffect> =
        when (event) {
            // Startup leaves the state unchanged and only issues GetPhoneNumber.
            ChangePhoneNumberEvent.Init -> Next(
                state,
                ChangePhoneNumberCommand.GetPhoneNumber
            )

            is ChangePhoneNumberEvent.OnPhoneNumberReady -> Next(
                ChangePhoneNumberState(number = event.phoneNumber)
            )

            is ChangePhoneNumberUiEvent -> when(event) {
                // A shown-screen event changes nothing.
                ChangePhoneNumberUiEvent.ScreenShown -> Next(state)
                // A click is dropped while loading, so repeated taps send one RequestOtpCode. For
                // example, loading=false becomes loading=true plus the command, and a second tap
                // returns the same state.
                ChangePhoneNumberUiEvent.ChangePhoneNumberClicked ->
                    if (state.loading) {
                        Next(state)
                    } else {
                        Next(
                            state.copy(loading = true),
                            ChangePhoneNumberCommand.RequestOtpCode,
                        )
                    }
            }

            // Both outcomes reset loading so the button works again; navigation uses the number
            // already in state, not data from the event.
            ChangePhoneNumberEvent.OtpCodeRequested ->
                Next(
                    state.copy(loading = false),
                    effect = ChangePhoneNumberEffect.NavigateToEnterConfirmationCode(phoneNumber = state.number)
                )

            is ChangePhoneNumberEvent.OtpCodeRequestError ->
                Next(
                    state.copy(loading = false),
                    effect = ChangePhoneNumberEffect.ShowToast(message = event.message)
                )
        }
}
