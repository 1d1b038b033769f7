/*
 * Shows the PIN screen of the biometric-enable flow and wires it to its view model. The
 * destination's Content gets a Hilt view model, routes the store's effects to the effect handler
 * and collects the store's state. It then passes that state to a stateless Content overload. That
 * overload draws FbsPin and turns each callback into a BiometricEnterPinUiEvent sent through the
 * dispatcher, so the screen itself holds no PIN logic.
 */
package com.dorledor.more.ui.biometry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.uikit.pin.FbsPin
import com.pellaza.uikit.preview.FbsPreview
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinEvent
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinState
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinUiEvent

/** The current PIN, asked before biometric unlock is turned on. */
@Parcelize
class BiometricEnterPinDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<BiometricEnterPinViewModel>()
        // Effects go to the view model's handler, separate from the state that drives drawing.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // Collection pauses while the lifecycle is below STARTED, and the delegate recomposes on
        // each new state.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // This lambda adapts store.send to IEventDispatcher, so the stateless overload never
        // touches the view model.
        Content(state) { viewModel.store.send(it) }
    }
}

@Composable
fun Content(state: BiometricEnterPinState, dispatcher: IEventDispatcher<BiometricEnterPinEvent>) {
    // onFullPinEntered carries no PIN, so handling that event must read the digits already stored
    // through the earlier PinEntered events.
    FbsPin(
        pin = state.pin,
        title = stringResource(R.string.fbs_2_0_pin_code_change_screen_enter_current_pin_title),
        pinState = state.pinState,
        onPinChange = {
            dispatcher.dispatch(BiometricEnterPinUiEvent.PinEntered(it))
        },
        onFullPinEntered = {
            dispatcher.dispatch(BiometricEnterPinUiEvent.FullPinEntered)
        },
        onAnimationFinished = {
            dispatcher.dispatch(BiometricEnterPinUiEvent.PinAnimationFinished)
        },
        onCancelClick = {
            dispatcher.dispatch(BiometricEnterPinUiEvent.CancelClicked)
        },
        cancelButtonText = stringResource(R.string.fbs_2_0_general_button_cancel),
    )
}

@Preview
@Composable
private fun Preview() {
    FbsPreview(false) {
        // A plain lambda works as the dispatcher, so preview taps are dropped.
        Content(
            state = BiometricEnterPinState(),
            dispatcher = {}
        )
    }
}
