/*
 * Turns each event into the next state plus any command or effects. Init stores the data. A click
 * sets the button to Loading and requests Create with that data. Success emits Close, then
 * NavigateToPreviousRegularScreen. Failure re-enables the button and toasts the error.
 */
package com.dorledor.createAccount.confirm.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update

import javax.inject.Inject

class CreateAccountConfirmUpdate @Inject constructor(
) : Update<CreateAccountConfirmState, CreateAccountConfirmEvent, CreateAccountConfirmCommand, CreateAccountConfirmEffect> {

    override fun update(
        state: CreateAccountConfirmState,
        event: CreateAccountConfirmEvent,
    ): Next<CreateAccountConfirmState, CreateAccountConfirmCommand, CreateAccountConfirmEffect> {
        // On failure, Enabled is restored so the button can be pressed again. On success, state
        // stays unchanged because the two effects pop both the sheet and the screen under it.
        return when (event) {
            is CreateAccountConfirmEvent.Init -> {
                val newState = state.copy(
                    data = event.data,
                )
                Next(newState)
            }

            is CreateAccountConfirmUiEvent.CreateClicked -> {
                val newState = state.copy(
                    buttonStatus = CreateAccountConfirmState.ButtonStatus.Loading,
                )
                // Reads state.data set by Init; the copy above leaves data untouched.
                val command = CreateAccountConfirmCommand.Create(
                    state.data,
                )
                Next(
                    state = newState,
                    command = command,
                )
            }

            is CreateAccountConfirmEvent.AccountCreated -> Next(
                state,
                effects = listOf(
                    CreateAccountConfirmEffect.Close,
                    CreateAccountConfirmEffect.NavigateToPreviousRegularScreen,
                ),
            )

            is CreateAccountConfirmEvent.AccountCreatingFailed -> Next(
                state.copy(buttonStatus = CreateAccountConfirmState.ButtonStatus.Enabled),
                effect = CreateAccountConfirmEffect.ShowToast(event.error),
            )
        }
    }
}
