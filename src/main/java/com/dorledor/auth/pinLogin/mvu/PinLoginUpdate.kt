/*
 * Pure reducer: each event returns a new state with at most one command and one effect in Next.
 * Typed PINs go through animation-gated steps: a check result sets Success or Fail, and
 * PinAnimationFinished then sends Login, clears the PIN, or after LoginSuccess emits the
 * navigation effect. Biometric success skips that gate.
 */
package com.dorledor.auth.pinLogin.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.pellaza.uikit.pin.FbsPinState
import javax.inject.Inject

internal class PinLoginUpdate @Inject constructor() :
    Update<PinLoginState, PinLoginEvent, PinLoginCommand, PinLoginEffect> {
    override fun update(
        state: PinLoginState,
        event: PinLoginEvent,
    ): Next<PinLoginState, PinLoginCommand, PinLoginEffect> {
        return when (event) {
            is PinLoginEvent.Init -> {
                // True issues nothing; false asks for the biometric prompt as soon as the screen
                // initialises.
                if (event.skipBiometric) Next(state)
                else Next(state, PinLoginCommand.StartBiometricLogin)
            }

            PinLoginEvent.RestartBiometricLogin -> Next(state, PinLoginCommand.StartBiometricLogin)
            PinLoginEvent.NoBiometric -> Next(state)
            // isBiometricEnabled is set to true only here, never back to false.
            PinLoginEvent.CancelBiometric -> Next(state.copy(isBiometricEnabled = true))

            PinLoginEvent.WrongPinError, PinLoginEvent.LoginError ->
                Next(state.copy(pinState = FbsPinState.Fail))

            // Setting Fail means the next PinAnimationFinished also wipes the typed PIN.
            PinLoginEvent.StartLogOut -> Next(
                state.copy(pinState = FbsPinState.Fail, isLogoutInProgress = true),
                PinLoginCommand.LogOut,
            )

            // Success leaves for auth; failure stays and toasts the error, both clearing the
            // logout flag.
            PinLoginEvent.LogOutSuccess ->
                Next(state.copy(isLogoutInProgress = false), null, PinLoginEffect.NavigateToAuth)

            is PinLoginEvent.LogOutFail ->
                Next(state.copy(isLogoutInProgress = false), null, PinLoginEffect.ShowToast(event.error))

            is PinLoginEvent.StartLogin ->
                Next(state.copy(pinState = FbsPinState.Success, credentials = event.credentials))

            is PinLoginEvent.BiometricSuccess -> {
                // Goes straight to Loading and Login, bypassing the Success animation step typed
                // PINs need.
                Next(
                    state.copy(pinState = FbsPinState.Loading, credentials = event.credentials),
                    PinLoginCommand.Login(event.credentials),
                )
            }

            PinLoginEvent.LoginSuccess ->
                Next(state.copy(pinState = FbsPinState.LoadingFinished))

            PinLoginUiEvent.LogOutClicked ->
                Next(state.copy(isLogoutInProgress = true), PinLoginCommand.LogOut)

            is PinLoginUiEvent.PinEntered ->
                Next(state.copy(pin = event.pin, pinState = FbsPinState.Idle))

            // Checks the PIN stored by the last PinEntered, not a value carried by this event.
            PinLoginUiEvent.FullPinEntered ->
                Next(state, PinLoginCommand.ValidatePin(state.pin))
            // Example: StartLogin sets Success, this sends Login and sets Loading, LoginSuccess
            // sets LoadingFinished, and the next animation end emits NavigateToMainDestination.
            PinLoginUiEvent.PinAnimationFinished ->
                when (state.pinState) {
                    FbsPinState.Success ->
                        Next(
                            state.copy(pinState = FbsPinState.Loading),
                            PinLoginCommand.Login(state.credentials),
                        )
                    FbsPinState.LoadingFinished -> Next(state, null, PinLoginEffect.NavigateToMainDestination)
                    // A failed PIN is wiped and the indicator reset so entry can start over.
                    FbsPinState.Fail -> Next(state.copy(pin = "", pinState = FbsPinState.Idle))
                    // No transition is pending in these states, so an animation end changes
                    // nothing.
                    FbsPinState.Idle,
                    FbsPinState.Loading,
                    -> Next(state)
                }

            is PinLoginEvent.ShowToast -> Next(state, null, PinLoginEffect.ShowToast(event.message))

            PinLoginUiEvent.ScreenShown -> Next(state)
        }
    }
}
