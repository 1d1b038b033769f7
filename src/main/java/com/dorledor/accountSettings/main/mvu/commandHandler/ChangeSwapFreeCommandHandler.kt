/*
 * Turns swap-free mode on or off for the selected account by sending the change through the user
 * API, and reports the outcome as a success or failure event. On success the handler forces a
 * reload of the accounts and suspends until the selected account shows the requested state. The
 * success event therefore follows only after the local account data agrees with the requested
 * state.
 */
package com.dorledor.accountSettings.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accountSettings.main.mvu.AccountSettingsCommand
import com.dorledor.accountSettings.main.mvu.AccountSettingsEvent
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.userData.model.ChangeSwapFreeRequest
import com.dorledor.userData.repo.UserRepo

import javax.inject.Inject

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart

class ChangeSwapFreeCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val userRepo: UserRepo,
) : FilteringHandler<AccountSettingsCommand.ChangeSwapFree, AccountSettingsCommand, AccountSettingsEvent>(
    AccountSettingsCommand.ChangeSwapFree::class
) {
    override suspend fun handleCommand(command: AccountSettingsCommand.ChangeSwapFree): AccountSettingsEvent {
        val selectedAccountId = accountsRepo.selectedAccountFlow.value.id
        // The request body carries the flag as an integer: true becomes 1 and false becomes 0.
        val isEnabled = if (command.swapFree) 1 else 0
        val userId = userRepo.tokenHolder.getUserId()
        val result = userRepo.userApi.changeSwapFree(
            userId = userId,
            accountId = selectedAccountId,
            body = ChangeSwapFreeRequest(isEnabled)
        )

        when (result) {
            // Wait until the selected account, loaded again, reflects the new swap-free state
            is Result.Success -> accountsRepo.selectedAccountFlow
                .onStart { accountsRepo.getAccounts(forced = true) }
                .filter {
                    // If extras is null, the comparison yields null, which never equals the
                    // Boolean, so that emission is skipped and first() keeps suspending until a
                    // matching account arrives.
                    it.extras?.isSwapFree == command.swapFree
                }
                .first()

            is Result.Fail -> return AccountSettingsEvent.SwapFreeFail
        }

        // Reached only through the Success branch, after first() has returned a matching account.
        return AccountSettingsEvent.SwapFreeSuccess
    }
}
