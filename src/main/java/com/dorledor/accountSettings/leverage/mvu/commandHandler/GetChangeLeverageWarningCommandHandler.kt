/*
 * Picks the warning text and its appearance by comparing the requested leverage with the current
 * one, using only string resources. Raising leverage gives a Neutral warning, lowering it gives a
 * Negative warning, and an unchanged value gives an empty Neutral warning. The result is wrapped
 * in a GotLeverageChangeWarning event in every case.
 */
package com.dorledor.accountSettings.leverage.mvu.commandHandler

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageCommand
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageEvent
import com.dorledor.utils.leveragePicker.LeveragePickerState
import javax.inject.Inject

class GetChangeLeverageWarningCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor
) : FilteringHandler<ChangeLeverageCommand.GetChangeLeverageWarning, ChangeLeverageCommand, ChangeLeverageEvent>(
    ChangeLeverageCommand.GetChangeLeverageWarning::class,
) {
    /**
     * The branches are checked in order with strict comparisons, so only equal values reach else.
     * For example, current 100 and new 500 takes the first branch.
     */
    override suspend fun handleCommand(command: ChangeLeverageCommand.GetChangeLeverageWarning) = when {
        command.newLeverage > command.currentLeverage -> ChangeLeverageEvent.GotLeverageChangeWarning(
            text = resourcesInteractor.getString(
                R.string.fbs_2_0_account_settings_leverage_bottomsheet_new_and_open_positions_alert,
            ),
            warningAppearance = LeveragePickerState.Content.WarningAppearance.Neutral,
        )
        // For example, current 500 and new 100 lands here and is shown with the Negative
        // appearance.
        command.newLeverage < command.currentLeverage -> ChangeLeverageEvent.GotLeverageChangeWarning(
            text = resourcesInteractor.getString(R.string.fbs_2_0_account_settings_leverage_bottomsheet_low_margin_alert),
            warningAppearance = LeveragePickerState.Content.WarningAppearance.Negative,
        )
        else -> ChangeLeverageEvent.GotLeverageChangeWarning(
            text = "",
            warningAppearance = LeveragePickerState.Content.WarningAppearance.Neutral,
        )
    }
}
