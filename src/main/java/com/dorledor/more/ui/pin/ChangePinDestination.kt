package com.dorledor.more.ui.pin

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.pellaza.pa.id.R
import com.pellaza.uikit.pin.FbsPin
import com.pellaza.uikit.preview.FbsPreview
import com.dorledor.more.ui.pin.mvu.ChangePinEvent
import com.dorledor.more.ui.pin.mvu.ChangePinState
import com.dorledor.more.ui.pin.mvu.ChangePinUiEvent

@Composable
fun Content(
    state: ChangePinState,
    onEvent: (ChangePinEvent) -> Unit
) {
    FbsPin(
        enteredPinCode = state.pin,
        title = stringResource(
            id = when (state.screenState) {
                // The when over ScreenState is exhaustive, so a new ScreenState value needs a
                // title here before this compiles.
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
        errorMessage = state.errorMessage,
        onCodeChanged = {
            onEvent(ChangePinUiEvent.PinEntered(it))
        },
        onCodeFullyEntered = {
            onEvent(ChangePinUiEvent.FullPinEntered(it))
        },
        onCodeAnimateStarted = {
            onEvent(ChangePinUiEvent.PinAnimationFinished)
        },
        onViewAction = {
            onEvent(ChangePinUiEvent.CancelClicked)
        },
        isError = state.isError
    )
}

@Preview
@Composable
private fun Preview() {
    // The default ChangePinState gives the preview its initial screen.
    FbsPreview(false) {
        Content(state = ChangePinState(), onEvent = {})
    }
}
