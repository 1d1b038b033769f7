/*
 * Answers InitRejectVerification by fetching the verification status for the current user id from
 * the token holder and turning the outcome into an event for RejectVerificationUpdate. It is
 * registered for that command class only.
 */
package com.dorledor.verification.reject.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.verification.reject.mvu.RejectVerificationCommand
import com.dorledor.verification.reject.mvu.RejectVerificationEvent
import com.dorledor.verification.user.repo.VerificationRepo
import javax.inject.Inject

class InitRejectVerificationCommandHandler @Inject constructor(
    private val repo: VerificationRepo,
) : FilteringHandler<RejectVerificationCommand.InitRejectVerification, RejectVerificationCommand, RejectVerificationEvent>(RejectVerificationCommand.InitRejectVerification::class) {

    /**
     * The command carries no data, so the override just delegates to the no-argument overload.
     */
    override suspend fun handleCommand(command: RejectVerificationCommand.InitRejectVerification) = handleCommand()

    /**
     * Any Fail becomes InitError and drops its details; Success yields InitSuccess with the
     * status's reason.
     */
    suspend fun handleCommand(): RejectVerificationEvent = when (val result = repo.verificationApi.getVerificationStatus(repo.tokenHolder.getUserId())) {
        is Result.Fail -> RejectVerificationEvent.InitError
        is Result.Success -> RejectVerificationEvent.InitSuccess(result.value.reason)
    }
}
