/*
 * Handles only the DepositToDemo command (its class is passed to FilteringHandler) and turns it
 * into a single result event. It reads the user id from the token holder and the account from the
 * current value of the selected-account flow. It then parses the typed amount to cents for that
 * account, sends a DemoDepositRequest through DemoDepositRepo and maps the repo Result to
 * TopUpSuccess or a TopUpFail that carries a message string.
 */
package com.pellaza.demoDeposit.ui.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.demoDeposit.api.model.request.DemoDepositRequest
import com.pellaza.demoDeposit.repo.DemoDepositRepo
import com.pellaza.demoDeposit.ui.mvu.DemoDepositCommand
import com.pellaza.demoDeposit.ui.mvu.DemoDepositEvent
import com.pellaza.demoDeposit.ui.mvu.DemoDepositEvent.TopUpFail
import com.pellaza.demoDeposit.ui.mvu.DemoDepositEvent.TopUpSuccess
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.extensions.parseAmountToCents
import com.dorledor.accounts.repository.AccountsRepo

import javax.inject.Inject

internal class DemoDepositCommandHandler @Inject constructor(
    private val repo: DemoDepositRepo,
    private val accountsRepo: AccountsRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val tokenHolder: ITokenHolder,
) : FilteringHandler<DemoDepositCommand.DepositToDemo, DemoDepositCommand, DemoDepositEvent>(DemoDepositCommand.DepositToDemo::class) {
    override suspend fun handleCommand(cmd: DemoDepositCommand.DepositToDemo): DemoDepositEvent {
        // If this chain gives null, user id 0 is used and the deposit call still goes ahead with
        // it.
        val userId = tokenHolder.token?.userId ?: 0L

        val account = accountsRepo.selectedAccountFlow.value

        // A null parse result ends the command at once with TopUpFail and the empty-field error
        // text, so no request reaches the repo.
        val depositAmount = account.parseAmountToCents(cmd.amount)
            ?: return TopUpFail(
                resourcesInteractor.getString(R.string.fbs_2_0_funds_bottomsheet_demo_add_funds_field_empty_error)
            )

        val depositToDemoRequest = DemoDepositRequest(
            amount = depositAmount,
        )

        // The repo is called with the user id, the selected account's id and the request; the
        // `when` covers both Result cases.
        return when (val result = repo.depositToDemo(userId, account.id, depositToDemoRequest)) {
            is Result.Success -> TopUpSuccess
            is Result.Fail -> {
                // If no message can be extracted from the failure cause, the generic
                // something-went-wrong string is used, so TopUpFail carries that text and not an
                // empty one.
                val message = extractMessage(result.cause).ifEmpty {
                    resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
                }
                TopUpFail(message)
            }
        }
    }
}
