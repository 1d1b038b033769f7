/*
 * Reduces PIN setup events into new state plus optional commands and effects, with the PIN entered
 * once and then repeated. A matching repeat issues SaveNewPin. The save result comes back as
 * SaveNewPinSuccess or SaveNewPinFail, which only sets pinState. When the PIN animation then
 * finishes on the repeat step with Success, AskBiometrics is issued with the first PIN. Mismatched
 * repeats are counted in attempts, and the third sends the flow back to the first entry.
 * NavigateToMainDestination becomes an effect carrying isSetupComplete from the state.
 */
package com.dorledor.auth.pinSetup.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.pellaza.uikit.pin.FbsPinState
import com.dorledor.auth.pinSetup.mvu.PinSetupCommand.AskBiometrics
import com.dorledor.auth.pinSetup.mvu.PinSetupCommand.SaveNewPin
import com.dorledor.auth.pinSetup.mvu.PinSetupState.ScreenState.SETUP_NEW_PIN_FIRST
import com.dorledor.auth.pinSetup.mvu.PinSetupState.ScreenState.SETUP_NEW_PIN_REPEAT
import javax.inject.Inject

class PinSetupUpdate @Inject constructor()
    : Update<PinSetupState, PinSetupEvent, PinSetupCommand, PinSetupEffect> {

    override fun update(state: PinSetupState, event: PinSetupEvent)
        : Next<PinSetupState, PinSetupCommand, PinSetupEffect> = when (event) {

        is PinSetupUiEvent.CancelRepeatClicked -> Next(
            state.copy(
                pin = "",
                pinState = FbsPinState.Idle,
                attempts = 0,
                screenState = SETUP_NEW_PIN_FIRST
            )
        )

        is PinSetupUiEvent.PinEntered -> Next(state.copy(pin = event.pin))

        is PinSetupUiEvent.FullPinEntered -> when (state.screenState) {
            // The first entry is kept in firstPin, and the field is cleared for the repeat.
            SETUP_NEW_PIN_FIRST -> Next(
                state.copy(
                    pin = "",
                    pinState = FbsPinState.Idle,
                    firstPin = event.pin,
                    screenState = SETUP_NEW_PIN_REPEAT
                ),
            )

            SETUP_NEW_PIN_REPEAT -> {
                // A match keeps the PIN in the field and asks for it to be saved; pinState becomes
                // Success only when SaveNewPinSuccess arrives.
                if (state.firstPin == event.pin) {
                    Next(
                        state.copy(
                            pin = event.pin,
                        ),
                        SaveNewPin(event.pin),
                    )
                } else {
                    // After the third mismatch the setup starts over from the first entry
                    val attempt = state.attempts + 1
                    // Example: with attempts at 0, a mismatch gives 1, then 2, staying on the
                    // repeat step. The third gives 3, which resets attempts to 0 and returns to
                    // the first step.
                    Next(
                        state.copy(
                            pin = "",
                            pinState = FbsPinState.Fail,
                            attempts = if (attempt == 3) 0 else attempt,
                            screenState = when (attempt) {
                                3 -> SETUP_NEW_PIN_FIRST
                                else -> state.screenState
                            }
                        )
                    )
                }
            }
        }

        is PinSetupUiEvent.PinAnimationFinished -> when (state.screenState) {
            // Resets pinState to Idle once the animation ends, such as the Fail shown after the
            // third mismatch.
            SETUP_NEW_PIN_FIRST -> Next(state.copy(pinState = FbsPinState.Idle))
            SETUP_NEW_PIN_REPEAT -> {
                // Success here is set only by SaveNewPinSuccess, so biometrics are offered only
                // after the save succeeded.
                if (state.pinState == FbsPinState.Success) {
                    Next(
                        state.copy(pinState = FbsPinState.Idle),
                        AskBiometrics(state.firstPin)
                    )
                } else {
                    Next(state.copy(pinState = FbsPinState.Idle))
                }
            }
        }

        is PinSetupEvent.SaveNewPinSuccess -> Next(
            state.copy(pinState = FbsPinState.Success),
        )

        is PinSetupEvent.SaveNewPinFail -> Next(
            state.copy(pinState = FbsPinState.Fail),
        )

        is PinSetupEvent.NavigateToMainDestination -> Next(
            state = state,
            effect = PinSetupEffect.NavigateToMainDestination(state.isSetupComplete)
        )

        is PinSetupUiEvent.ScreenShown -> {
            // Showing the screen leaves the state unchanged and issues nothing.
            Next(state)
        }
    }

}
