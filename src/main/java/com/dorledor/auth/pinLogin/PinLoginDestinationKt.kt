package com.dorledor.auth.pinLogin

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pellaza.pa.id.R
import com.pellaza.uikit.pin.FbsPin
import com.pellaza.uikit.preview.FbsPreview
import com.dorledor.auth.pinLogin.mvu.PinLoginEvent
import com.dorledor.auth.pinLogin.mvu.PinLoginState
import com.dorledor.auth.pinLogin.mvu.PinLoginUiEvent

@Composable
internal fun Content(state: PinLoginState, onEvent: (PinLoginEvent) -> Unit) {
    val logInButtonText = stringResource(R.string.pa_new_auth_log_in_button)
    val logOutButtonText = stringResource(R.string.fbs_2_0_auth_pin_screen_log_out_button)
    // Arguments are positional, so their order must match FbsPin's parameters. Swapping two
    // lambdas of the same type would still compile.
    FbsPin(
        state.pin,
        logInButtonText,
        state.pinStatus,
        { onEvent(PinLoginUiEvent.PinEntered(it)) },
        { onEvent(PinLoginUiEvent.FullPinEntered) },
        { onEvent(PinLoginUiEvent.PinAnimationFinished) },
        { onEvent(PinLoginUiEvent.LogOutClicked) },
        logOutButtonText,
        state.isBiometricEnabled,
        state.isLoading,
        state.isLogoutInProgress,
        { onEvent(PinLoginEvent.RestartBiometricLogin) },
    )
}

@Composable
internal fun Preview() = FbsPreview(false) {
    // Previews the logout-in-progress state. Events are ignored.
    Content(PinLoginState(isLogoutInProgress = true)) {}
}
