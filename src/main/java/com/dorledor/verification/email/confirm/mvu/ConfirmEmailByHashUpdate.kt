/*
 * Turns each event and the current state into a Next that holds the new state, an optional command
 * and effects; the function has no side effects. Init and RetryClicked both reset to Loading and
 * request Confirm. GotState replaces the whole state. Events for the button and the email field
 * are valid only in LinkExpiredAuthorized. Result events keep the state and emit a toast, then
 * navigation.
 */
package com.dorledor.verification.email.confirm.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class ConfirmEmailByHashUpdate @Inject constructor() :
    Update<ConfirmEmailByHashState, ConfirmEmailByHashEvent, ConfirmEmailByHashCommand, ConfirmEmailByHashEffect> {
    override fun next(
        state: ConfirmEmailByHashState,
        event: ConfirmEmailByHashEvent
    ): Next<ConfirmEmailByHashState, ConfirmEmailByHashCommand, ConfirmEmailByHashEffect> {
        // The when covers every event. Two-effect results use the five-argument form with a list,
        // so the toast is emitted before navigation. LinkExpiredUnauthorized goes to login with no
        // toast.
        return when (event) {
            is ConfirmEmailByHashEvent.Init ->
                Next(
                    ConfirmEmailByHashState.Loading,
                    ConfirmEmailByHashCommand.Confirm(
                        event.hash,
                        event.redirect
                    )
                )

            is ConfirmEmailByHashUiEvent.RetryClicked ->
                Next(
                    ConfirmEmailByHashState.Loading,
                    ConfirmEmailByHashCommand.Confirm(
                        event.hash,
                        event.redirect
                    )
                )

            is ConfirmEmailByHashEvent.GotState -> Next(event.state)
            // OkClicked is matched by equality, not `is`, because it is a single object. It keeps
            // the state and only navigates back.
            ConfirmEmailByHashUiEvent.OkClicked -> Next(state, null, ConfirmEmailByHashEffect.NavigateBack)
            is ConfirmEmailByHashUiEvent.GetNewLinkClicked -> {
                // check throws IllegalStateException in any other state, for example Loading. It
                // also smart-casts the state so that copy is available.
                check(state is ConfirmEmailByHashState.LinkExpiredAuthorized)
                // The button stays Loading until GetNewLinkFail re-enables it or GetNewLinkSuccess
                // navigates away.
                Next(
                    state.copy(buttonStatus = ConfirmEmailByHashState.ButtonStatus.Loading),
                    ConfirmEmailByHashCommand.GetNewLink(event.redirect)
                )
            }

            is ConfirmEmailByHashEvent.UpdateButtonStatus -> {
                check(state is ConfirmEmailByHashState.LinkExpiredAuthorized)
                // Replaces only the button status, such as a Timer with its text, and keeps the
                // email.
                Next(state.copy(buttonStatus = event.status))
            }

            is ConfirmEmailByHashUiEvent.EmailValueChanged -> {
                check(state is ConfirmEmailByHashState.LinkExpiredAuthorized)
                // Stores each edit to the email field as-is, without validation.
                Next(state.copy(email = event.email))
            }

            is ConfirmEmailByHashEvent.GetNewLinkFail -> {
                check(state is ConfirmEmailByHashState.LinkExpiredAuthorized)
                // On failure the button returns to Enabled so the user can retry, and the message
                // is shown as a toast.
                Next(
                    state.copy(buttonStatus = ConfirmEmailByHashState.ButtonStatus.Enabled),
                    null,
                    ConfirmEmailByHashEffect.ShowToast(
                        event.message
                    )
                )
            }

            is ConfirmEmailByHashEvent.GetNewLinkSuccess -> Next(
                state, null, null, null,
                listOf(
                    ConfirmEmailByHashEffect.ShowToast(
                        event.message
                    ),
                    ConfirmEmailByHashEffect.NavigateBack
                )
            )

            is ConfirmEmailByHashEvent.EmailConfirmedAuthorized -> Next(
                state, null, null, null,
                listOf(
                    ConfirmEmailByHashEffect.ShowToast(
                        event.message
                    ),
                    ConfirmEmailByHashEffect.NavigateToPinSetup(event.pinRequired)
                )
            )

            is ConfirmEmailByHashEvent.EmailConfirmedUnauthorized -> Next(
                state, null, null, null,
                listOf(
                    ConfirmEmailByHashEffect.ShowToast(
                        event.message
                    ),
                    ConfirmEmailByHashEffect.NavigateToLogin(null)
                )
            )

            is ConfirmEmailByHashEvent.LinkExpiredUnauthorized ->
                Next(state, null, ConfirmEmailByHashEffect.NavigateToLogin(null))
        }
    }
}
