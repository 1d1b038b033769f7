/*
 * Shows the PIN setup screen as a navigation destination. The destination creates its Hilt view
 * model, passes its own flag in as a saved-state argument, sends the store's effects to the effect
 * handler, and draws the collected state with the stateless Content. Content picks the title and
 * cancel label from the current phase of PIN entry. It turns each callback of the PIN widget into
 * a UI event for the store.
 */
package com.dorledor.auth.pinSetup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import com.pellaza.pa.id.R
import com.pellaza.uikit.pin.FbsPin
import androidx.compose.ui.tooling.preview.Preview
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.preview.FbsPreviewTheme
import com.dorledor.auth.pinSetup.mvu.PinSetupEvent
import com.dorledor.auth.pinSetup.mvu.PinSetupState
import com.dorledor.auth.pinSetup.mvu.PinSetupUiEvent

/**
 * Create the PIN (entered twice), then the offer to unlock with biometrics.
 */
@Parcelize
class PinSetupDestination(val isSetupComplete: Boolean = false) : RegularDestination {

    @Composable
    override fun Content() {
        // isSetupComplete reaches the view model through this bundle under REGISTRATION_ARG_KEY,
        // where it is read back from SavedStateHandle.
        val viewModel = hiltViewModel<PinSetupViewModel>(
            defaultArguments = bundleOf(PinSetupViewModel.REGISTRATION_ARG_KEY to isSetupComplete)
        )
        // Each effect the store emits is passed to the effect handler's handleEffect.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        val state by viewModel.store.state.collectAsState()
        // The bound reference sends every UI event straight to store.send.
        Content(state, viewModel.store::send)
    }
}

@Composable
internal fun Content(
    state: PinSetupState,
    onEvent: (PinSetupEvent) -> Unit,
) {
    // This when covers both phases, so any new ScreenState value also needs a title here.
    val pinTitleRes = when (state.screenState) {
        PinSetupState.ScreenState.SETUP_NEW_PIN_FIRST -> R.string.pa_new_auth_set_pin_screen_title
        PinSetupState.ScreenState.SETUP_NEW_PIN_REPEAT -> R.string.pa_new_auth_repeat_pin_screen_title
    }
    // Keyed on the title resource, so ScreenShown is sent on first composition and again each time
    // the phase switches between first entry and repeat, not on every recomposition.
    LaunchedEffect(pinTitleRes) {
        onEvent(PinSetupUiEvent.ScreenShown)
    }
    val pinTitle = stringResource(id = pinTitleRes)

    // The first entry gets an empty cancel label, and only the repeat phase shows the cancel text.
    val cancelText = if (state.screenState == PinSetupState.ScreenState.SETUP_NEW_PIN_FIRST) "" else stringResource(id = R.string.fbs_2_0_general_button_cancel)

    FbsPin(
        pin = state.pin,
        title = pinTitle,
        pinState = state.pinState,
        pinLength = state.pinLength,
        onPinChange = { onEvent(PinSetupUiEvent.PinEntered(it)) },
        onFullPinEntered = { onEvent(PinSetupUiEvent.FullPinEntered(it)) },
        onAnimationFinished = { onEvent(PinSetupUiEvent.PinAnimationFinished) },
        onCancelClick = {
            if (state.screenState == PinSetupState.ScreenState.SETUP_NEW_PIN_REPEAT) {
                // The click only becomes an event in the repeat phase, which matches the empty
                // label on first entry.
                onEvent(PinSetupUiEvent.CancelRepeatClicked)
            }
        },
        cancelButtonText = cancelText,
    )
}

@Preview
@Composable
internal fun Preview() {
    FbsPreviewTheme(false) {
        // The preview uses a state built from false and drops every event.
        Content(
            state = PinSetupState(false),
            onEvent = {}
        )
    }
}
