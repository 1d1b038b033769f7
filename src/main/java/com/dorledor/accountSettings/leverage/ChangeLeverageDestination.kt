/*
 * Shows the bottom sheet that changes leverage. The destination gets a Hilt view model, sends the
 * store's effects to the effect handler and collects the store's state. It then hands that state
 * and a sender lambda to a stateless Content function. Content turns the screen state into
 * LeveragePicker inputs and turns picker callbacks into ChangeLeverageUiEvent events. A private
 * preview renders Content with sample leverage groups.
 */
package com.dorledor.accountSettings.leverage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.BottomSheetDestination
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.uikit.preview.FbsBottomSheetPreview
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageEvent
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageState
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageUiEvent
import com.dorledor.utils.leveragePicker.Leverage
import com.dorledor.utils.leveragePicker.LeverageGroup
import com.dorledor.utils.leveragePicker.LeveragePicker
import com.dorledor.utils.leveragePicker.LeveragePickerState
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/** The sheet that changes the selected account's leverage. */
@Parcelize
class ChangeLeverageDestination : BottomSheetDestination {

    /**
     * This is the stateful entry point. Only this overload talks to the view model; the overload
     * below takes plain state and a dispatcher, which lets the preview reuse it.
     */
    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<ChangeLeverageViewModel>()
        // Effects are observed with the lifecycle, so they reach the effect handler only while the
        // screen is in a lifecycle state that allows it.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // The delegated state re-reads the store's StateFlow on each emission, and that triggers
        // recomposition. Collection also follows the lifecycle.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // This calls the top-level Content(state, dispatcher), not this member, chosen by its
        // arguments. The trailing lambda is converted to IEventDispatcher and forwards each event
        // to store.send.
        Content(state) { viewModel.store.send(it) }
    }
}

/**
 * This function is stateless, so it can be rendered from any ChangeLeverageState. All user actions
 * go out through the dispatcher as ChangeLeverageUiEvent values.
 */
@Composable
fun Content(
    state: ChangeLeverageState,
    dispatcher: IEventDispatcher<ChangeLeverageEvent>,
) {
    val title = stringResource(R.string.fbs_2_0_account_settings_leverage_bottomsheet_change_leverage_title)
    val description = stringResource(R.string.fbs_2_0_account_settings_leverage_bottomsheet_change_leverage_description)
    // The screen's content maps one-to-one onto the picker's states. Data copies the selected id,
    // the groups and the warning fields into LeveragePickerState.Content. The current leverage id
    // is not passed to the picker.
    val content = when (state.content) {
        ChangeLeverageState.Loading -> LeveragePickerState.Loading
        ChangeLeverageState.Error -> LeveragePickerState.Error
        is ChangeLeverageState.Data -> LeveragePickerState.Content(
            checkedLeverageId = state.content.selectedLeverageId,
            groups = state.content.leverageGroups,
            warningText = state.content.warningText,
            warningAppearance = state.content.warningAppearance,
        )
    }
    // The two flags come from one status. Enabled gives enabled=true and loading=false, Loading
    // gives enabled=false and loading=true, and any other status gives false for both.
    val confirmText = stringResource(R.string.fbs_2_0_general_button_confirm)
    val isConfirmButtonEnabled = state.buttonStatus == ChangeLeverageState.ButtonStatus.Enabled
    val isButtonLoading = state.buttonStatus == ChangeLeverageState.ButtonStatus.Loading

    // Each picker callback becomes one event. A leverage selection sends only the picked
    // leverage's id, while confirm and retry send fixed events.
    LeveragePicker(
        title = title,
        subtitle = description,
        state = content,
        onLeverageSelected = { dispatcher.dispatch(ChangeLeverageUiEvent.LeverageClicked(it.id)) },
        buttonText = confirmText,
        isEnabled = isConfirmButtonEnabled,
        isLoading = isButtonLoading,
        onButtonClick = { dispatcher.dispatch(ChangeLeverageUiEvent.ConfirmClicked) },
        onRetry = { dispatcher.dispatch(ChangeLeverageUiEvent.RetryClicked) },
    )
}

/**
 * The preview shows the Data state with the button enabled and both the current and selected ids
 * set to 50. This checks "1:50" in the Medium risk group and shows a Negative warning.
 */
@Composable
private fun ContentPreview() {
    val warningText =
        "Open orders will be closed if you choose lower leverage and lack available funds."

    FbsBottomSheetPreview {
        // A no-op dispatcher {} is enough because the preview never handles events.
        Content(
            state = ChangeLeverageState(
                buttonStatus = ChangeLeverageState.ButtonStatus.Enabled,
                content = ChangeLeverageState.Data(
                    currentLeverageId = 50,
                    selectedLeverageId = 50,
                    leverageGroups = listOf(
                        LeverageGroup(
                            title = "Low risk",
                            leverages = listOf(
                                Leverage(id = 1, value = "1:1"),
                                Leverage(
                                    id = 5,
                                    value = "1:5"
                                ),
                                Leverage(
                                    id = 10,
                                    value = "1:10"
                                ),
                                Leverage(
                                    id = 25,
                                    value = "1:25"
                                ),
                            ),
                        ),
                        LeverageGroup(
                            title = "Medium risk",
                            leverages = listOf(
                                Leverage(
                                    id = 50,
                                    value = "1:50"
                                ),
                                Leverage(
                                    id = 100,
                                    value = "1:100"
                                ),
                                Leverage(
                                    id = 200,
                                    value = "1:200"
                                ),
                            ),
                        ),
                        LeverageGroup(
                            title = "High risk",
                            leverages = listOf(
                                Leverage(
                                    id = 500,
                                    value = "1:500"
                                ),
                                Leverage(
                                    id = 1000,
                                    value = "1:1000"
                                ),
                                Leverage(
                                    id = 2000,
                                    value = "1:2000"
                                ),
                                Leverage(
                                    id = 3000,
                                    value = "1:3000"
                                ),
                            ),
                        ),
                    ),
                    warningText = warningText,
                    warningAppearance = LeveragePickerState.Content.WarningAppearance.Negative,
                ),
            ),
            dispatcher = {},
        )
    }
}
