/*
 * Shows the PIN unlock screen as a navigation destination. It gets the Hilt view model and hands
 * it the logout-flow flag as a default argument. It forwards store effects to the effect handler
 * and draws the PIN pad from the current state, sending each user action back to the store as an
 * event.
 */
package com.dorledor.auth.pinLogin

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pellaza.pa.id.R
import com.pellaza.uikit.pin.FbsPin
import com.pellaza.uikit.pin.FbsPinState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import com.pellaza.uikit.preview.FbsPreview
import com.dorledor.auth.pinLogin.mvu.PinLoginEvent
import com.dorledor.auth.pinLogin.mvu.PinLoginState
import com.dorledor.auth.pinLogin.mvu.PinLoginUiEvent

/**
 * Unlock with the PIN or biometrics; [isPinLogoutFlow] starts without the biometric prompt.
 */
@Parcelize
class PinLoginDestination(val isPinLogoutFlow: Boolean = false) : RegularDestination {

    @Composable
    override fun Content() {
        // The bundle key must match the one PinLoginViewModel reads from its SavedStateHandle, or
        // the flag falls back to false.
        val viewModel = hiltViewModel<PinLoginViewModel>(defaultArguments = bundleOf("key_pin_log_out_flow" to isPinLogoutFlow))
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        val state by viewModel.store.state.collectAsState()
        Content(state, viewModel.store::send)
    }
}

@Composable
internal fun Content(state: PinLoginState, onEvent: (PinLoginEvent) -> Unit) {
    val logInButtonText = stringResource(R.string.pa_new_auth_log_in_button)
    val logOutButtonText = stringResource(R.string.fbs_2_0_auth_pin_screen_log_out_button)
    // Arguments are positional, so their order must follow FbsPin's parameters. The loading flag
    // is derived and is true only while pinState is Loading.
    FbsPin(
        state.pin,
        logInButtonText,
        state.pinState,
        { onEvent(PinLoginUiEvent.PinEntered(it)) },
        { onEvent(PinLoginUiEvent.FullPinEntered) },
        { onEvent(PinLoginUiEvent.PinAnimationFinished) },
        { onEvent(PinLoginUiEvent.LogOutClicked) },
        logOutButtonText,
        state.isBiometricEnabled,
        state.pinState == FbsPinState.Loading,
        state.isLogoutInProgress,
        { onEvent(PinLoginEvent.RestartBiometricLogin) },
    )
}

@Composable
internal fun Preview() = FbsPreview(false) {
    // Preview with default state and logout in progress; events are discarded.
    Content(PinLoginState(isLogoutInProgress = true)) {}
}
