/*
 * Sends a leverage change for the currently selected account and turns the repository's Result
 * into a ChangeLeverageEvent. The FilteringHandler base is given the ChangeLeverage class, so
 * handleCommand only receives that command type. A failure becomes a fail event carrying a
 * user-facing message, and a success carries no data.
 */
package com.dorledor.accountSettings.leverage.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageCommand
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageEvent
import com.dorledor.accounts.models.LeverageChangeRequest
import com.dorledor.accounts.repository.AccountsRepo
import javax.inject.Inject

class ChangeLeverageCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandler<ChangeLeverageCommand.ChangeLeverage, ChangeLeverageCommand, ChangeLeverageEvent>(
    ChangeLeverageCommand.ChangeLeverage::class,
) {
    override suspend fun handleCommand(command: ChangeLeverageCommand.ChangeLeverage): ChangeLeverageEvent {
        // The account id is read from the flow's current value when the command runs, so the
        // change applies to whichever account is selected at that moment.
        val accountId = accountsRepo.selectedAccountFlow.value.id
        val request = LeverageChangeRequest(leverage = command.leverage)
        val changeLeverage = accountsRepo.changeLeverage(accountId, request)
        return when (changeLeverage) {
            is Result.Fail ->
                ChangeLeverageEvent.ChangeLeverageFail(
                    extractMessage(changeLeverage.cause).ifEmpty {
                        // Generic localized text is used when the error yields an empty message,
                        // so the fail event does not carry blank text from that source.
                        resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
                    },
                )
            is Result.Success -> ChangeLeverageEvent.ChangeLeverageSuccess
        }
    }
}
