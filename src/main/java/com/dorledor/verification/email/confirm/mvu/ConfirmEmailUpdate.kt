/*
 * Reduces each event and the current state into a Next that holds the new state, commands for
 * async work and effects for one-shot UI actions. Events that edit the form require NeedToSendLink
 * and fail otherwise. Init and retry reset to Loading and pick a command by whether a hash is
 * present.
 */
package com.dorledor.verification.email.confirm.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update

import javax.inject.Inject

internal class ConfirmEmailUpdate @Inject constructor(

): Update<ConfirmEmailState, ConfirmEmailByHashEvent, ConfirmEmailCommand, ConfirmEmailEffect> {

    override fun update(
        state: ConfirmEmailState,
        event: ConfirmEmailByHashEvent,
    ): Next<ConfirmEmailState, ConfirmEmailCommand, ConfirmEmailEffect> =
        when (event) {

            is ConfirmEmailByHashUiEvent.EmailValueChanged -> {
                // check throws IllegalStateException unless the form state is active; editing also
                // clears any earlier email error.
                check(state is ConfirmEmailState.NeedToSendLink)
                state.copy(
                    email = event.email,
                    emailError = null
                ).next()
            }

            is ConfirmEmailByHashUiEvent.GetNewLinkClicked -> {
                check(state is ConfirmEmailState.NeedToSendLink)
                // The button stays Loading until GetNewLinkFail, UpdateButtonStatus or
                // InvalidEmail changes it; the command gets the stored email first and the clicked
                // email second.
                state.copy(
                    buttonStatus = ConfirmEmailState.ButtonStatus.Loading
                ).next().plusCommand(ConfirmEmailCommand.GetNewLink(state.email, event.email))
            }

            is ConfirmEmailByHashUiEvent.NavigateBack -> {
                state.next().plusEffect(ConfirmEmailEffect.NavigateBack)
            }

            is ConfirmEmailByHashUiEvent.RetryClicked -> {
                // Same branching as Init: hash "x" gives Loading plus Confirm("x"), while a null
                // hash gives Loading plus Init.
                if (event.hash != null) {
                    ConfirmEmailState.Loading.next().plusCommand(ConfirmEmailCommand.Confirm(event.hash))
                } else {
                    ConfirmEmailState.Loading.next().plusCommand(ConfirmEmailCommand.Init)
                }
            }

            ConfirmEmailByHashUiEvent.OkClicked -> {
                state.next().plusEffect(ConfirmEmailEffect.NavigateBack)
            }

            is ConfirmEmailByHashEvent.Init -> {
                if (event.hash != null) {
                    ConfirmEmailState.Loading.next().plusCommand(ConfirmEmailCommand.Confirm(event.hash))
                } else {
                    ConfirmEmailState.Loading.next().plusCommand(ConfirmEmailCommand.Init)
                }
            }

            is ConfirmEmailByHashEvent.EmailConfirmed -> {
                // plusEffect keeps argument order, so the toast is queued before going back; the
                // state is unchanged.
                state.next().plusEffect(
                    ConfirmEmailEffect.ShowToast(event.message),
                    ConfirmEmailEffect.NavigateBack
                )
            }

            is ConfirmEmailByHashEvent.EmailConfirmedAuthorized -> {
                state.next().plusEffect(
                    ConfirmEmailEffect.ShowToast(event.message),
                    ConfirmEmailEffect.NavigateBack
                )
            }

            is ConfirmEmailByHashEvent.EmailConfirmedUnauthorized -> {
                // Unlike the other confirmed cases, after the toast this opens login with no
                // message.
                state.next().plusEffect(
                    ConfirmEmailEffect.ShowToast(event.message),
                    ConfirmEmailEffect.NavigateToLogin(null)
                )
            }

            is ConfirmEmailByHashEvent.GetNewLinkFail -> {
                // Puts the button back to Enabled and keeps the typed email; a toast reports the
                // failure.
                check(state is ConfirmEmailState.NeedToSendLink)
                state.copy(
                    buttonStatus = ConfirmEmailState.ButtonStatus.Enabled
                ).next().plusEffect(ConfirmEmailEffect.ShowToast(event.message))
            }

            is ConfirmEmailByHashEvent.GetNewLinkSuccess ->
                state.next().plusEffect(ConfirmEmailEffect.ShowToast(event.message))

            is ConfirmEmailByHashEvent.GotState -> {
                // The loaded state replaces the current one outright; only NeedToSendLink adds
                // ListenEmailConfirmation, and for Loading or Error the null is dropped.
                event.state.next().plusCommand(
                    if (event.state is ConfirmEmailState.NeedToSendLink) ConfirmEmailCommand.ListenEmailConfirmation else null
                )
            }

            is ConfirmEmailByHashEvent.LinkExpiredUnauthorized ->
                state.next().plusEffect(ConfirmEmailEffect.NavigateToLogin(event.message))

            is ConfirmEmailByHashEvent.UpdateButtonStatus -> {
                // Stores whatever status arrives, for example a Timer with its text, whatever the
                // previous status was.
                check(state is ConfirmEmailState.NeedToSendLink)
                state.copy(
                    buttonStatus = event.status
                ).next()
            }
            is ConfirmEmailByHashEvent.InvalidEmail -> {
                // Ends the Loading button and records the error, which the next EmailValueChanged
                // clears.
                check(state is ConfirmEmailState.NeedToSendLink)
                state.copy(
                    buttonStatus = ConfirmEmailState.ButtonStatus.Enabled,
                    emailError = event.error
                ).next()
            }
        }

}

/**
 * Starts a Next from the state alone; the helpers below append to its commands and effects.
 */
private fun ConfirmEmailState.next() = Next<ConfirmEmailState, ConfirmEmailCommand, ConfirmEmailEffect>(this)

/**
 * listOfNotNull skips a null command, so callers can pass a conditional command inline.
 */
private fun Next<ConfirmEmailState, ConfirmEmailCommand, ConfirmEmailEffect>.plusCommand(command: ConfirmEmailCommand?) =
    Next(state, commands + listOfNotNull(command), effects)

/**
 * The vararg array is appended in order after any existing effects.
 */
private fun Next<ConfirmEmailState, ConfirmEmailCommand, ConfirmEmailEffect>.plusEffect(vararg effect: ConfirmEmailEffect) =
    Next(state, commands, effects + effect)
