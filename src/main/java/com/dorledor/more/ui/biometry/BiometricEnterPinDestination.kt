package com.dorledor.more.ui.biometry

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.uikit.pin.FbsPin
import com.pellaza.uikit.preview.FbsPreview
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinEvent
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinState
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinUiEvent

/**
 * Stateless screen: pin and pinState come only from the store, and every callback is sent back as
 * a UI event for update to handle.
 */
@Composable
fun Content(state: BiometricEnterPinState, dispatcher: IEventDispatcher<BiometricEnterPinEvent>) {
    FbsPin(
        pin = state.pin,
        title = stringResource(R.string.fbs_2_0_pin_code_change_screen_enter_current_pin_title),
        pinState = state.pinState,
        onPinChanged = {
            dispatcher.dispatch(BiometricEnterPinUiEvent.PinEntered(it))
        },
        onFullPinEntered = {
            dispatcher.dispatch(BiometricEnterPinUiEvent.FullPinEntered)
        },
        onDidFinishPinAnimation = {
            dispatcher.dispatch(BiometricEnterPinUiEvent.PinAnimationFinished)
        },
        onCancelClicked = {
            dispatcher.dispatch(BiometricEnterPinUiEvent.CancelClicked)
        },
    )
}

@Preview
@Composable
private fun Preview() {
    // Uses the default empty state and a preview dispatcher in place of a store.
    FbsPreview(false) {
        Content(
            state = BiometricEnterPinState(),
            dispatcher = PreviewEventDispatcher()
        )
    }
}
