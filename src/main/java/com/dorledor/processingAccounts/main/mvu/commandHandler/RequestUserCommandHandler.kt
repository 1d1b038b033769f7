/*
 * Runs the RequestUser command by fetching the user through getUserOrFetch and, on success,
 * passing it to the contract. The base class is given RequestUser::class to pick out this command.
 */
package com.dorledor.processingAccounts.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.processingAccounts.main.ProcessingAccountsContract
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsCommand
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsEvent
import com.dorledor.userData.repo.UserRepo
import com.dorledor.userData.repo.getUserOrFetch
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class RequestUserCommandHandler @Inject constructor(
    private val userRepo: UserRepo,
    private val contract: ProcessingAccountsContract,
) : FilteringHandlerToFlow<ProcessingAccountsCommand.RequestUser, ProcessingAccountsCommand, ProcessingAccountsEvent>(
    ProcessingAccountsCommand.RequestUser::class
) {

    override suspend fun handleCommand(
        command: ProcessingAccountsCommand.RequestUser
    ) = handleCommand()

    // Passes the loaded user to the contract; emits no events.
    private suspend fun handleCommand(): Flow<ProcessingAccountsEvent> {
        userRepo.getUserOrFetch().also {
            // Any non-success result is dropped, so no failure event reaches the update.
            if (it is Result.Success) {
                contract.onUserLoaded(it.value)
            }
        }
        // The fetch finishes inside handleCommand, before this empty flow is returned.
        return emptyFlow()
    }

}
