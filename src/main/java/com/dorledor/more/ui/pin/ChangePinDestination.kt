/*
 * Shows the change-PIN flow as one FbsPin screen whose title follows the current step. The
 * destination's Content gets the Hilt view model, runs its effects through the effect handler and
 * collects the store state. It then passes the state and a send callback to the stateless Content
 * overload, which turns each pin widget callback into a ChangePinUiEvent.
 */
package com.dorledor.more.ui.pin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.pellaza.pa.id.R
import com.pellaza.uikit.pin.FbsPin
import com.pellaza.uikit.preview.FbsPreview
import com.dorledor.more.ui.pin.mvu.ChangePinEvent
import com.dorledor.more.ui.pin.mvu.ChangePinState
import com.dorledor.more.ui.pin.mvu.ChangePinUiEvent

/** Changing the PIN: the current one, then the new one twice. */
@Parcelize
class ChangePinDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<ChangePinViewModel>()
        // Effects are observed with the composition's lifecycle, and each one is handed to
        // effectHandler.handleEffect.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // Collection is lifecycle-aware, and each new store state recomposes the screen.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        Content(state) { viewModel.store.send(it) }
    }
}

@Composable
fun Content(
    state: ChangePinState,
    onEvent: (ChangePinEvent) -> Unit
) {
    FbsPin(
        pin = state.pin,
        title = stringResource(
            id = when (state.screenState) {
                // The title is chosen by a when expression, so it must cover every ScreenState
                // value. A new step will not compile until it gets a string.
                ChangePinState.ScreenState.VALIDATE_PIN -> {
                    R.string.fbs_2_0_pin_code_change_screen_enter_current_pin_title
                }
                ChangePinState.ScreenState.SETUP_NEW_PIN_FIRST -> {
                    R.string.fbs_2_0_pin_code_change_screen_set_new_pin_title
                }
                ChangePinState.ScreenState.SETUP_NEW_PIN_REPEAT -> {
                    R.string.fbs_2_0_pin_code_change_screen_repeat_new_pin_title
                }
            }
        ),
        pinState = state.pinState,
        onPinChange = {
            onEvent(ChangePinUiEvent.PinEntered(it))
        },
        onFullPinEntered = {
            onEvent(ChangePinUiEvent.FullPinEntered(it))
        },
        onAnimationFinished = {
            onEvent(ChangePinUiEvent.PinAnimationFinished)
        },
        onCancelClick = {
            onEvent(ChangePinUiEvent.CancelClicked)
        },
        cancelButtonText = stringResource(R.string.fbs_2_0_general_button_cancel),
    )
}

@Preview
@Composable
private fun Preview() {
    FbsPreview(false) {
        // Renders the default ChangePinState with callbacks that drop every event.
        Content(state = ChangePinState(), onEvent = {})
    }
}
