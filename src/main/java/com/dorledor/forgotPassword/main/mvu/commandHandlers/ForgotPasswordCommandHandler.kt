/*
 * Runs forgot-password commands and answers each one with a flow of events. Init maps every value
 * of the reset timer state into a TimerValue event, so the screen follows the timer for as long as
 * that flow emits. ResetPassword checks the email, calls the password API once and emits a single
 * success or failure event. On success it also starts the shared timer, whose state the Init flow
 * reports.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package com.dorledor.forgotPassword.main.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.flow.mapState
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.dorledor.data.password.models.ResetPasswordRequest
import com.dorledor.data.password.repository.PasswordRepo
import com.dorledor.data.password.repository.ResetPasswordTimerScope
import com.dorledor.forgotPassword.common.ResetPasswordContract
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordCommand
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ForgotPasswordCommandHandler @Inject constructor(
    private val passwordRepo: PasswordRepo,
    private val resources: IResourcesInteractor,
    private val timerScope: ResetPasswordTimerScope,
    private val resetContract: ResetPasswordContract,
) : FilteringHandlerToFlow<ForgotPasswordCommand, ForgotPasswordCommand, ForgotPasswordEvent>(ForgotPasswordCommand::class) {

    /**
     * The handler returns a flow rather than one event so that Init can keep streaming timer
     * values.
     */
    override suspend fun handleCommand(command: ForgotPasswordCommand): Flow<ForgotPasswordEvent> = when (command) {
        is ForgotPasswordCommand.Init -> mapState({ text: String? -> ForgotPasswordEvent.TimerValue(text) }, timerScope.timerState)

        is ForgotPasswordCommand.ResetPassword -> doResetPassword(command)
    }

    private suspend fun doResetPassword(command: ForgotPasswordCommand.ResetPassword) : Flow<ForgotPasswordEvent> {
        // A blank email, such as three spaces, fails locally without any network call.
        if (command.email.isBlank()) {
            val message = resources.getString(R.string.pa_new_auth_empty_email_error)
            return flowOf(ForgotPasswordEvent.ResetPasswordFail(message))
        }
        val event: ForgotPasswordEvent = when (val result = passwordRepo.api.requestPasswordReset(ResetPasswordRequest(command.email))) {
            is Result.Success -> {
                // This starts the shared timer, whose state the Init flow maps into TimerValue
                // events.
                timerScope.start()
                // The buildResetLink result is passed on as maskedEmail, and the getResetToken
                // result is passed on as hint.
                resetContract.buildResetLink(command.email).let { maskedEmail ->
                    ForgotPasswordEvent.ResetPasswordSuccess(
                        maskedEmail = maskedEmail,
                        hint = resetContract.getResetToken(),
                    )
                }
            }

            is Result.Fail -> {
                // An empty extracted message is replaced by the generic error string.
                val message = result.cause.extractMessage().ifEmpty {
                    resources.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
                }
                ForgotPasswordEvent.ResetPasswordFail(message)
            }
        }
        // Exactly one event is emitted for each reset command that gets past the blank check.
        return flowOf(event)
    }

}
