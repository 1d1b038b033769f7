/*
 * Sends the user's chosen confirmation method to the server and turns the outcome into an event.
 * The method's enum name is lowercased and posted for the user id held by the token holder. A
 * success result yields ConfirmationMethodChanged carrying the same method, and a failure yields
 * ConfirmationMethodChangeFailed.
 */
package com.dorledor.more.ui.personal.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.more.ui.personal.mvu.PersonalCommand
import com.dorledor.more.ui.personal.mvu.PersonalEvent
import com.dorledor.userData.model.ChangeConfirmationMethodRequest
import com.dorledor.userData.repo.UserRepo
import java.util.Locale
import javax.inject.Inject

class ChangeConfirmationMethodCommandHandler @Inject constructor(
    private val userRepo: UserRepo,
) : FilteringHandler<PersonalCommand.ChangeConfirmationMethod, PersonalCommand, PersonalEvent>(
    commandClass = PersonalCommand.ChangeConfirmationMethod::class,
) {
    override suspend fun handleCommand(command: PersonalCommand.ChangeConfirmationMethod): PersonalEvent {
        val request = ChangeConfirmationMethodRequest(
            confirmationMethod = command.method.name.lowercase(Locale.ENGLISH),
        )
        val userId = userRepo.tokenHolder.getUserId()
        // Only the Success or Fail branch matters here; any payload of the result is ignored.
        return when (userRepo.userApi.changeConfirmationMethod(userId, request)) {
            is Result.Success -> {
                PersonalEvent.ConfirmationMethodChanged(
                    method = command.method,
                )
            }

            is Result.Fail -> {
                PersonalEvent.ConfirmationMethodChangeFailed
            }
        }
    }
}
