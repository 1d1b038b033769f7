/*
 * Turns email-verification commands into flows of UI events. Loading refreshes the user, then
 * merges a stream of the user's email and confirmation state with a resend countdown. Resending
 * calls userApi.confirmEmail, emits a success or failure message, and then follows the countdown
 * in the same flow. The countdown lives in the shared EmailVerificationStatusHolder, so loading
 * and resending read and restart the same timer.
 */
package com.dorledor.verification.email.verify.mvu.commandHandler

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.withResumed
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.error.errorCodeOf
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.dorledor.userData.model.ConfirmEmailRequest
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.email.common.EmailVerificationStatusHolder
import com.dorledor.verification.email.verify.mvu.EmailVerificationRequiredCommand
import com.dorledor.verification.email.verify.mvu.EmailVerificationRequiredEvent
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

internal class EmailVerificationRequiredCommandHandler @Inject constructor(
    private val userRepo: UserRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val statusHolder: EmailVerificationStatusHolder,
) : FilteringHandlerToFlow<EmailVerificationRequiredCommand, EmailVerificationRequiredCommand, EmailVerificationRequiredEvent>(
    EmailVerificationRequiredCommand::class
) {

    override suspend fun handleCommand(command: EmailVerificationRequiredCommand): Flow<EmailVerificationRequiredEvent> {
        return when (command) {
            is EmailVerificationRequiredCommand.LoadUser -> handleLoadUser(command)
            is EmailVerificationRequiredCommand.SendAgain -> handleSendAgain()
        }
    }

    /**
     * A failed refresh yields a single InitFail and no countdown. On success the two merged
     * streams interleave user updates and timer ticks in arrival order.
     */
    private suspend fun handleLoadUser(command: EmailVerificationRequiredCommand.LoadUser): Flow<EmailVerificationRequiredEvent> {
        return when (val result = userRepo.fetchUser(true)) {
            is Result.Fail -> flowOf(EmailVerificationRequiredEvent.InitFail)
            is Result.Success -> {
                // .withResumed makes the flow produce values only when the app is in resumed state
                val user = userRepo.user.map {
                    ProcessLifecycleOwner.get().lifecycle.withResumed { }
                    EmailVerificationRequiredEvent.InitSuccess(
                        email = it.email,
                        isConfirmed = it.emailVerified,
                        showPinSetup = command.refresh,
                    )
                }

                // an already expired countdown sends the confirmation email again right away
                val resendCountdownUpdate = if (!command.refresh && (statusHolder.timerFinishesAt - System.currentTimeMillis()).toDuration(DurationUnit.MILLISECONDS) < Duration.ZERO) {
                    // Example: timerFinishesAt 5000 ms before now gives -5000 ms, below zero, so a
                    // non-refresh load resends. At exactly zero the existing countdown is observed
                    // instead.
                    handleSendAgain()
                } else {
                    // A refresh restarts the timer before observing it, even when the old
                    // countdown has not run out, and never resends here.
                    if (command.refresh) {
                        statusHolder.startTimer()
                    }
                    statusHolder.observeCountdown().map { EmailVerificationRequiredEvent.UpdateTimer(it) }
                }

                // merge collects both flows concurrently, so the result completes only after both
                // have completed.
                merge(
                    user,
                    resendCountdownUpdate,
                )
            }
        }
    }

    /**
     * Because the body is built with flow, the user lookup and network call run only when the
     * result is collected, and again on each collection.
     */
    private fun handleSendAgain(): Flow<EmailVerificationRequiredEvent> = flow {
        // The email is read from userRepo.user when the flow is collected, not when
        // handleSendAgain is called.
        val email = userRepo.user.value.email
        val id = userRepo.tokenHolder.getUserId()
        when (val result = userRepo.userApi.confirmEmail(id, ConfirmEmailRequest(email, ""))) {
            is Result.Fail -> {
                val message = extractMessage(result.cause)
                // ifEmpty falls back to the generic string only for an empty message. A blank
                // message is shown as is.
                val finalMessage = message.ifEmpty { resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong) }
                // The failure event is emitted before any timer update, so the message arrives
                // even when the countdown is not restarted.
                emit(EmailVerificationRequiredEvent.SendAgainFail(finalMessage))

                // error code 34017 restarts the resend countdown
                if (result.cause.errorCodeOf() == 34017) {
                    statusHolder.startTimer()
                    statusHolder.observeCountdown().collect { duration ->
                        emit(EmailVerificationRequiredEvent.UpdateTimer(duration))
                    }
                }
            }
            is Result.Success -> {
                val message = resourcesInteractor.getString(R.string.fbs_2_0_confirmation_link_sent_toast)
                emit(EmailVerificationRequiredEvent.SendAgainSuccess(message))

                statusHolder.updateTimerFinishTime()
                // collect suspends here, so this flow keeps emitting UpdateTimer events for as
                // long as the countdown flow emits.
                statusHolder.observeCountdown().collect { duration ->
                    emit(EmailVerificationRequiredEvent.UpdateTimer(duration))
                }
            }
        }
    }
}
