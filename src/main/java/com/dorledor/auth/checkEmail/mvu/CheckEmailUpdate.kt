/*
 * Pure reducer for the email step. It maps the current state and an event to the next state plus
 * commands and effects, and does no I/O itself. Continue starts a check through
 * CheckInputEmailCommand. The result comes back as EmailFound, EmailNotFound or CheckEmailFailed
 * and becomes a navigation effect or an error held in state.
 */
package com.dorledor.auth.checkEmail.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.pellaza.uikit.button.ButtonStatus

import javax.inject.Inject

internal class CheckEmailUpdate @Inject constructor() : Update<CheckEmailState, CheckEmailEvent, CheckEmailCommand, CheckEmailEffect> {
    /**
     * Continue rebuilds from defaults, so an old error is cleared when a new check starts.
     * EmailFound and EmailNotFound set the button back to Enabled and keep the email and error.
     * CheckEmailFailed stores the message and leaves the button Disabled until the next edit.
     */
    override fun update(
        state: CheckEmailState,
        event: CheckEmailEvent,
    ): Next<CheckEmailState, CheckEmailCommand, CheckEmailEffect> =
        when (event) {
            is CheckEmailEvent.Init -> state.noChanges()

            is CheckEmailUiEvent.BackClicked ->
                state
                    .withEffects(CheckEmailEffect.NavigateToPreviousScreen)

            is CheckEmailUiEvent.ContinueClicked ->
                CheckEmailState()
                    .copy(inputEmail=state.inputEmail, buttonStatus = ButtonStatus.Loading)
                    .withCommands(CheckEmailCommand.CheckInputEmailCommand(state.inputEmail))

            is CheckEmailUiEvent.EmailInputChanged -> {
                // While a check is in flight the button stays Loading whatever is typed.
                val status =
                    if (state.buttonStatus != ButtonStatus.Loading) {
                        // Only emptiness is tested: "" gives Disabled, and " " or "a" gives
                        // Enabled. This is also what re-enables the button after a failed check
                        // left it Disabled.
                        if (event.email.isEmpty()) ButtonStatus.Disabled
                        else ButtonStatus.Enabled
                    } else {
                        ButtonStatus.Loading
                    }
                // Starting from CheckEmailState() drops any previous error, so editing the field
                // clears the message.
                CheckEmailState().copy(inputEmail = event.email, buttonStatus = status).noChanges()
            }

            is CheckEmailEvent.EmailFound -> 
                state.withButtonStatus(ButtonStatus.Enabled)
                    .withEffects(CheckEmailEffect.NavigateToLogin(event.email))

            is CheckEmailEvent.EmailNotFound -> 
                state.withButtonStatus(ButtonStatus.Enabled)
                    .withEffects(CheckEmailEffect.NavigateToRegistration(event.email))

            is CheckEmailEvent.CheckEmailFailed -> 
                CheckEmailState()
                    .copy(inputEmail=state.inputEmail, buttonStatus=ButtonStatus.Disabled, error = event.errorMessage)
                    .noChanges()

        }
}
