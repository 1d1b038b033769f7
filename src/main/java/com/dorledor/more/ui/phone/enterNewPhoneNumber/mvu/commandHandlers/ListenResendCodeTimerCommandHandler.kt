/*
 * Turns a ListenResendCodeTimer command into a stream of resend-timer updates for the new-phone
 * screen. RequestOtpCodeCommandHandler calls start() on RefreshOtpTimerScope after a successful
 * request. This handler never starts the timer and only observes formattedTime.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.commandHandlers

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberCommand
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberCommand.ListenResendCodeTimer
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberEvent
import com.dorledor.userData.repo.RefreshOtpTimerScope

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ListenResendCodeTimerCommandHandler @Inject constructor(
    private val refreshOtpTimerScope: RefreshOtpTimerScope
) : FilteringHandlerToFlow<ListenResendCodeTimer, EnterNewPhoneNumberCommand, EnterNewPhoneNumberEvent>(
    EnterNewPhoneNumberCommand.ListenResendCodeTimer::class
) {
    /**
     * Each emitted formatted time becomes one UpdateResendCodeTimer event. The mapping runs only
     * while the caller collects the flow, and it ends exactly when formattedTime ends.
     */
    override suspend fun handleCommand(command: ListenResendCodeTimer): Flow<EnterNewPhoneNumberEvent.UpdateResendCodeTimer> = refreshOtpTimerScope.formattedTime.map {
        EnterNewPhoneNumberEvent.UpdateResendCodeTimer(it)
    }
}
