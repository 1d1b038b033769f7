/*
 * Inputs that reach `ChangeLeverageUpdate`: the start signal, loaded leverages or a load failure,
 * a warning for a picked leverage, and the result of a change. User taps come as
 * `ChangeLeverageUiEvent`, which extends this type.
 */
package com.dorledor.accountSettings.leverage.mvu

import com.dorledor.utils.leveragePicker.LeverageGroup
import com.dorledor.utils.leveragePicker.LeveragePickerState

sealed interface ChangeLeverageEvent {
    data object Init : ChangeLeverageEvent
    data class LoadLeveragesSuccess(val currentLeverage: Long, val availableLeverages: List<LeverageGroup>) : ChangeLeverageEvent
    data object LoadLeveragesFail : ChangeLeverageEvent
    data class GotLeverageChangeWarning(
        val text: String,
        val warningAppearance: LeveragePickerState.Content.WarningAppearance,
    ) : ChangeLeverageEvent
    data object ChangeLeverageSuccess : ChangeLeverageEvent
    data class ChangeLeverageFail(val message: String) : ChangeLeverageEvent
}
