/*
 * Loads the password requirements and checks an optional reset token at the same time, then turns
 * the two results into one PasswordEvent. The handler is bound to the CheckTokenAndGetRequirements
 * command class given to FilteringHandler. Both requests run as async children of coroutineScope,
 * so a thrown exception in either one cancels the other.
 */
package com.dorledor.password.main.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.data.password.repository.PasswordRepo
import com.dorledor.password.main.mvu.PasswordCommand
import com.dorledor.password.main.mvu.PasswordEvent
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class PasswordInitCommandHandler @Inject constructor(private val repository: PasswordRepo) :
    FilteringHandler<PasswordCommand.CheckTokenAndGetRequirements, PasswordCommand, PasswordEvent>(PasswordCommand.CheckTokenAndGetRequirements::class) {

    override suspend fun handleCommand(command: PasswordCommand.CheckTokenAndGetRequirements
    ) = coroutineScope {
        val getRequirementsRes = async {
            repository.getPasswordRequirements()
        }
        val tokenRes = async {
            // Without a token there is nothing to check
            command.token?.let { token ->
                repository.api.validateResetToken(token)
            } ?: Result.Success(Unit)
        }

        // awaitAll returns the two Results in the order they were passed, so the first is the
        // requirements result and the second is the token result. Only success from both gives
        // InitSuccess.
        awaitAll(getRequirementsRes, tokenRes)
            .let { (afterGetRequirementsReq, afterKekRequestReq) ->
                if (afterKekRequestReq is Result.Success && afterGetRequirementsReq is Result.Success) {
                    PasswordEvent.InitSuccess(command.token)
                } else if(afterKekRequestReq is Result.Fail) {
                    val error = afterKekRequestReq.cause.let { error ->
                        if(error is CoreNetworkError.LogicError) error.error else null
                    }
                    // 34013: the token is not valid
                    if(error?.gRPCErrorCode == 34013) {
                        PasswordEvent.TokenIsNotValid
                    } else {
                        PasswordEvent.InitError
                    }
                } else {
                    // This is reached when the token check passed but the requirements request
                    // failed.
                    PasswordEvent.InitError
                }
            }
    }
}
