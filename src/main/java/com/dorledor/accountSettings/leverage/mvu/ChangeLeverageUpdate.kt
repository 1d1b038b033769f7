/*
 * A pure transition: each event yields a new state, plus at most one command and one effect,
 * wrapped in `Next`. Start and retry reset to `Loading` and ask for `LoadLeverages`, and a
 * successful load fills `Data` with the current leverage selected. Taps and warnings that arrive
 * before `Data` exists leave the state as it is.
 */
package com.dorledor.accountSettings.leverage.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageState.ButtonStatus
import com.dorledor.utils.leveragePicker.LeveragePickerState.Content.WarningAppearance
import javax.inject.Inject

/**
 * Loads the account's leverages, lets the user pick one (confirm is enabled only for a leverage
 * other than the current one, with a warning for the direction of the change) and changes it.
 */
class ChangeLeverageUpdate @Inject constructor() : Update<ChangeLeverageState, ChangeLeverageEvent, ChangeLeverageCommand, ChangeLeverageEffect> {

    override fun update(
        state: ChangeLeverageState,
        event: ChangeLeverageEvent,
    ): Next<ChangeLeverageState, ChangeLeverageCommand, ChangeLeverageEffect> {
        // This is null unless content is `Data`, which is how the tap, warning and confirm
        // branches ignore events that come during loading or error.
        val data = state.content as? ChangeLeverageState.Data
        // Example: with current leverage 100, tapping 200 enables the button, selects 200 and
        // sends `GetChangeLeverageWarning(200, 100)`. Tapping 100 again disables the button but
        // still asks for a warning.
        return when (event) {
            // A new state is built here, not copied, so the button also returns to `Disabled`.
            ChangeLeverageEvent.Init, ChangeLeverageUiEvent.RetryClicked ->
                Next(ChangeLeverageState(content = ChangeLeverageState.Loading), ChangeLeverageCommand.LoadLeverages)
            ChangeLeverageEvent.LoadLeveragesFail -> Next(state.copy(content = ChangeLeverageState.Error))
            is ChangeLeverageEvent.LoadLeveragesSuccess -> Next(
                state.copy(
                    buttonStatus = ButtonStatus.Disabled,
                    content = ChangeLeverageState.Data(
                        event.currentLeverage, event.currentLeverage, event.availableLeverages, "", WarningAppearance.Neutral,
                    ),
                )
            )
            is ChangeLeverageUiEvent.LeverageClicked -> if (data == null) Next(state) else Next(
                state.copy(
                    buttonStatus = if (event.id != data.currentLeverageId) ButtonStatus.Enabled else ButtonStatus.Disabled,
                    content = data.copy(selectedLeverageId = event.id),
                ),
                ChangeLeverageCommand.GetChangeLeverageWarning(newLeverage = event.id, currentLeverage = data.currentLeverageId),
            )
            is ChangeLeverageEvent.GotLeverageChangeWarning -> Next(
                state.copy(content = data?.copy(warningText = event.text, warningAppearance = event.warningAppearance) ?: state.content)
            )
            // Confirm sends the selected id and shows the button as `Loading` until success closes
            // the sheet or a failure enables it again.
            ChangeLeverageUiEvent.ConfirmClicked -> if (data == null) Next(state) else Next(
                state.copy(buttonStatus = ButtonStatus.Loading),
                ChangeLeverageCommand.ChangeLeverage(data.selectedLeverageId),
            )
            // Success keeps the state as it is and only emits `Close`.
            ChangeLeverageEvent.ChangeLeverageSuccess -> Next(state, null, ChangeLeverageEffect.Close)
            is ChangeLeverageEvent.ChangeLeverageFail -> Next(
                state.copy(buttonStatus = ButtonStatus.Enabled), null, ChangeLeverageEffect.ShowToast(event.message),
            )
        }
    }
}
