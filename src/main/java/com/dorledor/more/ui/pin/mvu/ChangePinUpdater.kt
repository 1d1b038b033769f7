/*
 * A state transition function for changing the PIN: it takes the current state and an event and
 * returns the next state plus any command and effects, without running them. The screen moves
 * through VALIDATE_PIN, SETUP_NEW_PIN_FIRST and SETUP_NEW_PIN_REPEAT. A full PIN sends a
 * ValidatePin or SaveNewPin command, or stores the first entry for comparison; command results
 * only set pinState. Stage changes and closing wait for PinAnimationFinished, so the Success or
 * Fail animation plays first.
 */
package com.dorledor.more.ui.pin.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.pellaza.uikit.pin.FbsPinState
import javax.inject.Inject

class ChangePinUpdater @Inject constructor() : Update<ChangePinState, ChangePinEvent, ChangePinCommand, ChangePinEffect> {
    private companion object {
        /**
         * With 3, the third mismatched repeat since the last reset sets attempts back to 0 and
         * returns to SETUP_NEW_PIN_FIRST.
         */
        const val MAX_FAILED_ATTEMPTS = 3
    }

    override fun update(state: ChangePinState, event: ChangePinEvent): Next<ChangePinState, ChangePinCommand, ChangePinEffect> =
        when (event) {
            is ChangePinEvent.Init -> Next(state = state)

            is ChangePinUiEvent.CancelClicked -> Next(
                state = state,
                effect = ChangePinEffect.Close,
            )

            is ChangePinUiEvent.PinEntered -> Next(
                state = state.copy(pin = event.pin),
            )

            is ChangePinUiEvent.FullPinEntered -> {
                // The stage decides what a full PIN does: check it as the current PIN, keep it as
                // the first entry, or compare it with that entry.
                when (state.screenState) {
                    ChangePinState.ScreenState.VALIDATE_PIN -> Next(
                        state = state.copy(pin = event.pin),
                        command = ChangePinCommand.ValidatePin(
                            pin = event.pin
                        ),
                    )

                    // The first entry goes into repeat and pin is cleared so the field starts
                    // empty for the second entry; no command is sent yet.
                    ChangePinState.ScreenState.SETUP_NEW_PIN_FIRST -> Next(
                        state = state.copy(
                            pin = "",
                            repeat = event.pin,
                            screenState = ChangePinState.ScreenState.SETUP_NEW_PIN_REPEAT,
                            pinState = FbsPinState.Idle
                        )
                    )

                    ChangePinState.ScreenState.SETUP_NEW_PIN_REPEAT -> {
                        // Only a match saves, passing on the credentials kept from PinCorrect.
                        if (state.repeat == event.pin) {
                            Next(
                                state = state.copy(pin = event.pin),
                                command = ChangePinCommand.SaveNewPin(
                                    credentials = state.credentials,
                                    pin = event.pin
                                )
                            )
                        } else {
                            // Example: attempts 0 becomes 1 and 1 becomes 2, both staying in
                            // repeat; at 2, 2 + 1 equals MAX_FAILED_ATTEMPTS, so attempts drops to
                            // 0 and the stage goes back to the first entry.
                            val isFailedLastAttempt = state.attempts + 1 == MAX_FAILED_ATTEMPTS
                            val screenState = if (isFailedLastAttempt) {
                                ChangePinState.ScreenState.SETUP_NEW_PIN_FIRST
                            } else {
                                state.screenState
                            }
                            val attempts = if (isFailedLastAttempt) {
                                0
                            } else {
                                state.attempts + 1
                            }
                            // pinState Fail starts the failure animation; pin is cleared later,
                            // when PinAnimationFinished arrives.
                            Next(
                                state = state.copy(
                                    attempts = attempts,
                                    pinState = FbsPinState.Fail,
                                    screenState = screenState
                                )
                            )
                        }
                    }
                }
            }

            is ChangePinUiEvent.PinAnimationFinished -> {
                when (state.screenState) {
                    ChangePinState.ScreenState.VALIDATE_PIN -> {
                        // Success here was set by PinCorrect, so the user moves on to choosing a
                        // new PIN; after PinIncorrect only the field resets for another try.
                        if (state.pinState == FbsPinState.Success) {
                            Next(
                                state = state.copy(
                                    pin = "",
                                    pinState = FbsPinState.Idle,
                                    screenState = ChangePinState.ScreenState.SETUP_NEW_PIN_FIRST
                                )
                            )
                        } else {
                            Next(
                                state = state.copy(
                                    pin = "",
                                    pinState = FbsPinState.Idle,
                                )
                            )
                        }
                    }

                    // Reached, for example, after the third mismatch sends the screen back here;
                    // only the field and pinState are reset.
                    ChangePinState.ScreenState.SETUP_NEW_PIN_FIRST -> Next(
                        state = state.copy(
                            pin = "",
                            pinState = FbsPinState.Idle,
                        )
                    )

                    ChangePinState.ScreenState.SETUP_NEW_PIN_REPEAT -> {
                        // Success here comes from SaveNewPinSuccess, so the screen closes and the
                        // toast shows; after SaveNewPinFail or a mismatch only the field resets.
                        if (state.pinState == FbsPinState.Success) {
                            Next(
                                state = state.copy(
                                    pin = "",
                                    pinState = FbsPinState.Idle
                                ),
                                effects = listOf(
                                    ChangePinEffect.Close,
                                    ChangePinEffect.ShowSuccessToast
                                )
                            )
                        } else {
                            // repeat keeps the first entry, so the next try is compared with it
                            // again.
                            Next(
                                state = state.copy(
                                    pin = "",
                                    pinState = FbsPinState.Idle,
                                )
                            )
                        }
                    }
                }
            }

            is ChangePinEvent.PinCorrect -> Next(
                state = state.copy(
                    pinState = FbsPinState.Success,
                    credentials = event.credentials
                ),
            )

            is ChangePinEvent.PinIncorrect -> Next(
                state = state.copy(
                    pinState = FbsPinState.Fail,
                )
            )

            is ChangePinEvent.SaveNewPinSuccess -> Next(
                state = state.copy(
                    pinState = FbsPinState.Success,
                ),
            )

            is ChangePinEvent.SaveNewPinFail -> Next(
                state = state.copy(
                    pinState = FbsPinState.Fail,
                ),
            )
        }
}
