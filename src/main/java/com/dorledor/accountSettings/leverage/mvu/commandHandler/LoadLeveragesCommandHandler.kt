/*
 * Loads the selected account's available leverages and groups them into Low, Medium and High risk
 * sections with localized titles. Map entries with an empty value are kept, and each kept key
 * becomes a Leverage with a "1:N" label. A failed load returns LoadLeveragesFail without the
 * cause. The success event pairs these groups with the account's current leverage.
 */
package com.dorledor.accountSettings.leverage.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.pellaza.repo.cache.CachePolicy
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageCommand
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageEvent
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.utils.leveragePicker.Leverage
import com.dorledor.utils.leveragePicker.LeverageGroup
import com.dorledor.utils.leveragePicker.LeverageRiskRangeHelper
import javax.inject.Inject

class LoadLeveragesCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandler<ChangeLeverageCommand.LoadLeverages, ChangeLeverageCommand, ChangeLeverageEvent>(
    ChangeLeverageCommand.LoadLeverages::class,
) {
    /**
     * The command carries nothing that is used, so handling it just runs a fresh load.
     */
    override suspend fun handleCommand(command: ChangeLeverageCommand.LoadLeverages) = loadLeverages()

    private suspend fun loadLeverages(): ChangeLeverageEvent {
        // The account is read once, so the id used for the request and the current leverage
        // reported afterwards come from the same snapshot, even if the selection changes during
        // the suspending call.
        val account = accountsRepo.selectedAccountFlow.value
        val accountId = account.id
        return when (val result = accountsRepo.getLeverages(accountId, CachePolicy.Always)) {
            is Result.Fail -> ChangeLeverageEvent.LoadLeveragesFail
            is Result.Success -> {
                // The current leverage comes from the account snapshot, not from the response. For
                // a kept key of 500, the mapping below yields id 500 with the label "1:500".
                val currentLeverage = account.leverage
                // Entries with a non-empty value are skipped
                val availableLeverages = result.value.availableLeverages
                    .filter { it.value.isEmpty() }
                    .map { Leverage(it.key, "1:${it.key}") }
                // Local helper that maps each of the three risk levels to its subtitle resource;
                // the when covers every level, so it needs no else branch.
                fun getSubtitle(riskLevel: LeverageRiskRangeHelper.RiskLevel): String =
                    when (riskLevel) {
                        LeverageRiskRangeHelper.RiskLevel.Low ->
                            resourcesInteractor.getString(R.string.fbs_2_0_account_settings_leverage_bottomsheet_subtitle_low_risk)
                        LeverageRiskRangeHelper.RiskLevel.Medium ->
                            resourcesInteractor.getString(R.string.fbs_2_0_account_settings_leverage_bottomsheet_subtitle_medium_risk)
                        LeverageRiskRangeHelper.RiskLevel.High ->
                            resourcesInteractor.getString(R.string.fbs_2_0_account_settings_leverage_bottomsheet_subtitle_high_risk)
                    }
                // Each leverage goes to the first RiskLevel, in declaration order, whose range
                // contains its id; ids that match no range fall into High. Within each group, the
                // order of the filtered list is kept.
                val groups = availableLeverages.groupBy { leverage ->
                    LeverageRiskRangeHelper.RiskLevel.values().find {
                        // With find, if two ranges overlap, the earlier-declared level wins.
                        leverage.id in it.range
                    } ?: LeverageRiskRangeHelper.RiskLevel.High
                }.let {
                    // The groups are emitted in the fixed order Low, Medium, High, whatever the
                    // map order. A level with no leverages yields null and is dropped by
                    // mapNotNull, so an empty input gives an empty list.
                    listOf(
                        it[LeverageRiskRangeHelper.RiskLevel.Low]?.let { leverages ->
                            LeverageGroup(
                                title = getSubtitle(riskLevel = LeverageRiskRangeHelper.RiskLevel.Low),
                                leverages = leverages,
                            )
                        },
                        it[LeverageRiskRangeHelper.RiskLevel.Medium]?.let { leverages ->
                            LeverageGroup(
                                title = getSubtitle(riskLevel = LeverageRiskRangeHelper.RiskLevel.Medium),
                                leverages = leverages,
                            )
                        },
                        it[LeverageRiskRangeHelper.RiskLevel.High]?.let { leverages ->
                            LeverageGroup(
                                title = getSubtitle(riskLevel = LeverageRiskRangeHelper.RiskLevel.High),
                                leverages = leverages,
                            )
                        },
                    ).mapNotNull { leverages -> leverages }
                }
                // This is still a success when the list of groups is empty.
                ChangeLeverageEvent.LoadLeveragesSuccess(
                    currentLeverage = currentLeverage,
                    availableLeverages = groups,
                )
            }
        }
    }
}
