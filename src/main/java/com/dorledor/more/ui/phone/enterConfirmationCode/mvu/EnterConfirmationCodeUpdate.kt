/*
 * Reduces each screen event to a new state plus optional commands and effects, without doing any
 * I/O itself. Commands go to the handlers, and each handler answers with an event that comes back
 * through this function. Every verify path sets loading on the click and clears it on the
 * handler's reply. The resend button is driven by two things: a click disables it at once, and
 * only a GetNewCodeTimerUpdated with a null timer enables it again.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.more.ui.phone.enterConfirmationCode.EnterConfirmationCodeType
import javax.inject.Inject

internal class EnterConfirmationCodeUpdate @Inject constructor() :
    Update<EnterConfirmationCodeState, EnterConfirmationCodeEvent, EnterConfirmationCodeCommand, EnterConfirmationCodeEffect> {
    override fun update(
        state: EnterConfirmationCodeState,
        event: EnterConfirmationCodeEvent
    ): Next<EnterConfirmationCodeState, EnterConfirmationCodeCommand, EnterConfirmationCodeEffect> {
        return when (event) {
            // Startup only asks for timer updates to be listened to; the state is left as it is.
            EnterConfirmationCodeEvent.Init -> Next(
                state = state,
                command = EnterConfirmationCodeCommand.ListenUpdateGetNewCodeTimer
            )

            is EnterConfirmationCodeEvent.OtpCodeConfirmationError -> Next(
                state = state.copy(
                    loading = false
                ),
                effect = event.message?.let { EnterConfirmationCodeEffect.ShowToast(it) }
            )

            is EnterConfirmationCodeEvent.OtpCodeValidationError -> {
                // The message is kept in state as a field error rather than a toast. It stays
                // until an InputChanged event sets error back to null.
                Next(
                    state = state.copy(
                        loading = false,
                        error = event.message
                    )
                )
            }

            EnterConfirmationCodeEvent.AddPhoneConfirmed -> {
                Next(
                    state = state.copy(
                        loading = false
                    ),
                    effect = EnterConfirmationCodeEffect.NavigateToChangePhoneNumber
                )
            }

            is EnterConfirmationCodeEvent.RemovePhoneConfirmed -> {
                // Two effects are emitted in this order: first the toast with the text carried in
                // phoneNumber, then navigation.
                Next(
                    state = state.copy(
                        loading = false
                    ),
                    effects = listOf(
                        EnterConfirmationCodeEffect.ShowToast(message = event.phoneNumber),
                        EnterConfirmationCodeEffect.NavigateToEnterNewNumber
                    )
                )
            }

            is EnterConfirmationCodeEvent.GetNewCodeError -> Next(
                state = state,
                effect = EnterConfirmationCodeEffect.ShowToast(event.message)
            )
            // Success changes nothing here. For example, with timer = 30 the button stays disabled
            // and 30 is stored; with timer = null it becomes enabled and no timer is stored.
            EnterConfirmationCodeEvent.GetNewCodeSuccess -> Next(state = state)
            is EnterConfirmationCodeEvent.GetNewCodeTimerUpdated -> Next(
                state = state.copy(
                    isGetNewCodeEnabled = event.timer == null,
                    getNewCodeTimer = event.timer
                )
            )

            EnterConfirmationCodeUiEvent.ScreenShown -> Next(state = state)
            // The exhaustive when on state.type picks the verify command, and the current input is
            // sent as the code. A later handler event clears loading.
            EnterConfirmationCodeUiEvent.VerifyOtpCodeClicked -> Next(
                state = state.copy(
                    loading = true
                ),
                command = when (state.type) {
                    EnterConfirmationCodeType.NEW_NUMBER -> EnterConfirmationCodeCommand.CheckAddCode(state.input)
                    EnterConfirmationCodeType.REMOVE_NUMBER -> EnterConfirmationCodeCommand.CheckCancelCode(state.input)
                }
            )

            is EnterConfirmationCodeUiEvent.InputChanged -> Next(
                state = state.copy(
                    input = event.input ?: "",
                    error = null
                )
            )

            EnterConfirmationCodeUiEvent.GetNewCodeClicked -> {
                // Guards against repeated taps.
                if (state.isGetNewCodeEnabled) {
                    // The flag is cleared in the same step that issues the command, so a second
                    // click before any timer update falls to the else branch.
                    Next(
                        state = state.copy(
                            isGetNewCodeEnabled = false
                        ),
                        command = EnterConfirmationCodeCommand.GetNewCode(state.type)
                    )
                } else {
                    // A click while disabled is ignored: no command is sent and the state does not
                    // change.
                    Next(state = state)
                }
            }
        }
    }
}
