/*
 * Turns the leverage values carried by a GetLeverageGroups command into labelled items, has
 * LeverageRiskRangeHelper group them by risk level, and returns the groups in a GotLeverageGroups
 * event. Each group's title is a localized string looked up through the resources interactor.
 */
package com.dorledor.createAccount.main.mvu.commandHandler

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.createAccount.main.mvu.CreateAccountCommand
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.utils.leveragePicker.Leverage
import com.dorledor.utils.leveragePicker.LeverageRiskRangeHelper
import javax.inject.Inject

class CreateAccountGetLeverageGroupsCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandler<CreateAccountCommand.GetLeverageGroups, CreateAccountCommand, CreateAccountEvent>(
    CreateAccountCommand.GetLeverageGroups::class
) {
    override suspend fun handleCommand(command: CreateAccountCommand.GetLeverageGroups): CreateAccountEvent {
        // Each raw value is paired with its display label, so 500 becomes Leverage(500, "1:500").
        val leverages = command.allAvailableLeverages.map { Leverage(it, "1:$it") }
        // The lambda supplies the localized title for a risk level. The when is exhaustive over
        // Low, Medium and High, so any new RiskLevel needs a branch here.
        val leverageGroups = LeverageRiskRangeHelper.groupByRiskLevel(leverages) { level ->
            when (level) {
                LeverageRiskRangeHelper.RiskLevel.Low -> resourcesInteractor.getString(R.string.fbs_2_create_account_leverage_risk_low)
                LeverageRiskRangeHelper.RiskLevel.Medium -> resourcesInteractor.getString(R.string.fbs_2_create_account_leverage_risk_medium)
                LeverageRiskRangeHelper.RiskLevel.High -> resourcesInteractor.getString(R.string.fbs_2_create_account_leverage_risk_high)
            }
        }
        return CreateAccountEvent.GotLeverageGroups(leverageGroups)
    }
}
