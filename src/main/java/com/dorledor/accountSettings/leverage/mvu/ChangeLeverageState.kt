/*
 * Holds what `ChangeLeverageUpdate` rewrites on each event. A fresh state has a disabled button
 * and `Loading` content.
 */
package com.dorledor.accountSettings.leverage.mvu

import androidx.compose.runtime.Immutable
import com.dorledor.utils.leveragePicker.LeverageGroup
import com.dorledor.utils.leveragePicker.LeveragePickerState

/** The leverage sheet: the picker's content and its confirm button. */
@Immutable
data class ChangeLeverageState(
    val buttonStatus: ButtonStatus = ButtonStatus.Disabled,
    val content: Content = Loading,
) {
    /**
     * `Loading` is the button's state while a change request runs.
     */
    enum class ButtonStatus { Enabled, Disabled, Loading }

    sealed interface Content
    data object Loading : Content
    data object Error : Content
    /**
     * After a load, `currentLeverageId` and `selectedLeverageId` both hold the account's leverage.
     * Taps change only the selected one, and the warning fields start empty and `Neutral`.
     */
    data class Data(
        val currentLeverageId: Long,
        val selectedLeverageId: Long,
        val leverageGroups: List<LeverageGroup>,
        val warningText: String,
        val warningAppearance: LeveragePickerState.Content.WarningAppearance,
    ) : Content
}
