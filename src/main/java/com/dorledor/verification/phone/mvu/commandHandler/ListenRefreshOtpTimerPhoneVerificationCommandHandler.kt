/*
 * Turns the resend timer's formatted text into a stream of UpdateRefreshCodeTimer events that runs
 * for as long as the returned flow is collected.
 */
package com.dorledor.verification.phone.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.userData.repo.RefreshOtpTimerScope
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand.ListenResendCodeTimer
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.UpdateRefreshCodeTimer
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ListenRefreshOtpTimerPhoneVerificationCommandHandler @Inject constructor(
    private val refreshOtpTimerScope: RefreshOtpTimerScope
) : FilteringHandlerToFlow<ListenResendCodeTimer, PhoneVerificationCommand, PhoneVerificationEvent>(ListenResendCodeTimer::class) {
    override suspend fun handleCommand(
        command: ListenResendCodeTimer
    ): Flow<PhoneVerificationEvent> {
        // Each emission of formattedTime maps to exactly one event. This handler never starts or
        // resets the timer; the other handlers do that.
        return refreshOtpTimerScope.formattedTime.map { UpdateRefreshCodeTimer(it) }
    }
}
