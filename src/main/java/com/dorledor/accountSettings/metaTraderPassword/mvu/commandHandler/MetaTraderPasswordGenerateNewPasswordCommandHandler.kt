/*
 * Handles the GenerateNewPassword command by asking the accounts API to change the password for
 * the current user's selected account, then turns the call's Result into either a request-error
 * event carrying a message or a plain requested event.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordCommand
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordEvent
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.userData.repo.UserRepo

import javax.inject.Inject

class MetaTraderPasswordGenerateNewPasswordCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val userRepo: UserRepo,
) : FilteringHandler<MetaTraderPasswordCommand.GenerateNewPassword, MetaTraderPasswordCommand, MetaTraderPasswordEvent>(MetaTraderPasswordCommand.GenerateNewPassword::class) {

    override suspend fun handleCommand(command: MetaTraderPasswordCommand.GenerateNewPassword): MetaTraderPasswordEvent {
        // The command carries nothing this handler uses, so it delegates to the parameterless
        // overload.
        return handleCommand()
    }

    private suspend fun handleCommand(): MetaTraderPasswordEvent {
        // User id and selected account id are read from the flows' current values at call time,
        // and the request body is Unit.
        val generatePassword = accountsRepo.accountsApi.changePassword(
            userRepo.user.value.id,
            accountsRepo.selectedAccountFlow.value.id,
            Unit,
        )

        // Success carries no password, only that the request went through; on failure the message
        // comes from extractMessage on the cause.
        return when (generatePassword) {
            is Result.Fail -> MetaTraderPasswordEvent.PasswordRequestError(extractMessage(generatePassword.cause))
            is Result.Success -> MetaTraderPasswordEvent.PasswordRequested
        }
    }

}
