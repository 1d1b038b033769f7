/*
 * Runs the delete command by calling the user API with the stored user id, then turns the outcome
 * into an event that is fed back to the update.
 */
package com.dorledor.more.ui.deleteAccount.mvu

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.userData.repo.UserRepo

import javax.inject.Inject

/**
 * FilteringHandler is given the DeleteAccount class, so handleCommand only receives that command.
 */
class DeleteAccountCommandHandler @Inject constructor(
    val userRepo: UserRepo
): FilteringHandler<DeleteAccountCommand.DeleteAccount, DeleteAccountCommand, DeleteAccountEvent>(DeleteAccountCommand.DeleteAccount::class) {
    override suspend fun handleCommand(command: DeleteAccountCommand.DeleteAccount): DeleteAccountEvent {
        return handleCommand()
    }

    /**
     * Any failure becomes the bare error event; success copies the response's message and
     * description into the result event, which the update shows as the final screen.
     */
    suspend fun handleCommand(): DeleteAccountEvent =
        when (
            val result = userRepo.userApi.deleteUser(userRepo.tokenHolder.getUserId())
        ) {
            is Result.Fail -> { DeleteAccountEvent.DeleteAccountError }
            is Result.Success -> {
                DeleteAccountEvent.DeleteAccountResult(result.value.message, result.value.description)
            }
        }
}
