/*
 * Biometric PIN screen logic: each event yields a new state, plus optionally a command or an
 * effect. Typing stores the PIN, and a full PIN sends the enable command. Fail or Success then
 * drives the indicator animation. When it ends, the screen either navigates back with the result
 * or clears the PIN for another try.
 */
package com.dorledor.more.ui.biometry.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.pellaza.uikit.pin.FbsPinState
import javax.inject.Inject

class BiometricEnterPinUpdate @Inject constructor() : Update<BiometricEnterPinState, BiometricEnterPinEvent, BiometricEnterPinCommand, BiometricEnterPinEffect> {
    override fun update(
        model: BiometricEnterPinState,
        incoming: BiometricEnterPinEvent,
    ):Next<BiometricEnterPinState, BiometricEnterPinCommand, BiometricEnterPinEffect> =
        when (incoming) {
            is BiometricEnterPinUiEvent.PinEntered -> {
                // Each keystroke replaces the PIN and resets to Idle, so a previous Fail display
                // clears as soon as typing resumes.
                Next(
                    model.copy(
                        pin = incoming.pin,
                        pinState = FbsPinState.Idle
                    )
                )
            }
            is BiometricEnterPinUiEvent.PinAnimationFinished -> {
                // On Success the state is kept and NavigateBackWithResult is emitted only after
                // the animation has finished.
                if (model.pinState == FbsPinState.Success) {
                    Next(
                        model,
                        null,
                        BiometricEnterPinEffect.NavigateBackWithResult
                    )
                } else {
                    // Fail or Idle resets for a retry: "1234" is rejected, PinIncorrect sets Fail,
                    // and when the animation ends the pin becomes "" with Idle.
                    Next(
                        model.copy(
                            pin = "",
                            pinState = FbsPinState.Idle
                        )
                    )
                }
            }
            is BiometricEnterPinEvent.PinIncorrect -> {
                Next(
                    model.copy(
                        pinState = FbsPinState.Fail
                    )
                )
            }
            is BiometricEnterPinEvent.BiometricEnabled -> {
                Next(
                    model.copy(
                        pinState = FbsPinState.Success
                    )
                )
            }
            is BiometricEnterPinUiEvent.CancelClicked -> {
                Next(
                    model,
                    null,
                    BiometricEnterPinEffect.NavigateToPreviousScreen
                )
            }
            is BiometricEnterPinUiEvent.FullPinEntered -> {
                // Sends the PIN already stored by PinEntered, because this event carries none, so
                // PinEntered must come first.
                Next(
                    model,
                    BiometricEnterPinCommand.EnableBiometricsWithPin(model.pin)
                )
            }
        }
}
