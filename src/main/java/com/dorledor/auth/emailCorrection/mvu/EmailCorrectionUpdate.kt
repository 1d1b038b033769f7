/*
 * Reduces each event to a new state plus at most one command or effect. Proceed sends CheckEmail
 * for the typed text, and EmailChecked then starts social auth for the stored network.
 * StartSocialRegistration sets Loading and sends SocialRegister with the stored email and country.
 * Success re-enables the button and goes to pin setup, while failure re-enables it and shows the
 * error. EmailFound instead opens login with the typed email.
 */
package com.dorledor.auth.emailCorrection.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.pellaza.uikit.button.ButtonStatus
import java.util.Collections
import javax.inject.Inject

class EmailCorrectionUpdate @Inject constructor() : Update<EmailCorrectionState, EmailCorrectionEvent, EmailCorrectionCommand, EmailCorrectionEffect> {
    /**
     * The when has no else branch, so adding an event or UI event subtype fails compilation until
     * it gets a branch here.
     */
    override fun update(
        state: EmailCorrectionState,
        event: EmailCorrectionEvent
    ): Next<EmailCorrectionState, EmailCorrectionCommand, EmailCorrectionEffect> = when (event) {

        is EmailCorrectionEvent.Init -> Next(
            state.copy(
                country = event.country,
                socialName = event.socialName
            )
        )

        // back navigation goes through the effects list, not the single effect slot
        is EmailCorrectionUiEvent.BackClicked -> Next(
            state,
            null,
            null,
            emptyList(),
            Collections.singletonList(EmailCorrectionEffect.NavigateToPreviousScreen)
        )

        is EmailCorrectionUiEvent.EmailValueChanged -> {
            // While registration is loading, typing keeps the status Loading. Only the
            // registration result events or EmailIsNotValid replace it. Otherwise "" gives
            // Disabled and "a" gives Enabled.
            val status = if (state.buttonStatus == ButtonStatus.Loading) ButtonStatus.Loading
            else if (event.email.isEmpty()) ButtonStatus.Disabled
            else ButtonStatus.Enabled
            // Editing clears any error. After EmailIsNotValid sets Disabled, this branch is the
            // only way to re-enable the button other than a registration result.
            Next(
                state.copy(
                    emailValue = event.email,
                    error = null,
                    buttonStatus = status
                )
            )
        }

        is EmailCorrectionUiEvent.EmailEditingFinished -> Next(
            state
        )

        is EmailCorrectionUiEvent.ProceedClicked -> Next(
            state,
            command = EmailCorrectionCommand.CheckEmail(state.emailValue)
        )

        is EmailCorrectionEvent.EmailChecked -> Next(
            state,
            command = EmailCorrectionCommand.StartSocialAuth(state.socialName)
        )

        is EmailCorrectionEvent.EmailFound -> Next(
            state,
            effect = EmailCorrectionEffect.NavigateToLogin(state.emailValue)
        )

        is EmailCorrectionEvent.EmailIsNotValid -> Next(
            state.copy(
                error = event.error,
                buttonStatus = ButtonStatus.Disabled
            )
        )

        is EmailCorrectionEvent.FailSocialRegistration -> Next(
            state.copy(
                error = event.error,
                buttonStatus = ButtonStatus.Enabled
            )
        )

        is EmailCorrectionEvent.StartSocialRegistration -> Next(
            state.copy(buttonStatus = ButtonStatus.Loading),
            command = EmailCorrectionCommand.SocialRegister(event.socialAuthData, state.emailValue, state.country)
        )

        is EmailCorrectionEvent.SuccessSocialRegistration -> Next(
            state.copy(buttonStatus = ButtonStatus.Enabled),
            effect = EmailCorrectionEffect.NavigateToPinSetup
        )
    }
}
