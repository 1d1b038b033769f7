/*
 * Maps every formatted time string emitted by the injected timer scope to a GetNewCodeTimerUpdated
 * event, so the confirmation-code store receives the countdown for requesting a new code. The base
 * class gets the ListenUpdateGetNewCodeTimer class, and handleCommand is declared only for that
 * command type.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode.mvu.commandHandlers

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeCommand
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeEvent
import com.dorledor.userData.repo.RefreshOtpTimerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class UpdateGetNewCodeTimerCommandHandler @Inject constructor(
    private val refreshOtpTimerScope: RefreshOtpTimerScope,
) : FilteringHandlerToFlow<EnterConfirmationCodeCommand.ListenUpdateGetNewCodeTimer, EnterConfirmationCodeCommand, EnterConfirmationCodeEvent>(
    EnterConfirmationCodeCommand.ListenUpdateGetNewCodeTimer::class
) {

    override suspend fun handleCommand(
        command: EnterConfirmationCodeCommand.ListenUpdateGetNewCodeTimer
    ): Flow<EnterConfirmationCodeEvent> {
        // The command's contents are not read, and each timer emission becomes exactly one event
        // for as long as the returned flow is collected.
        return refreshOtpTimerScope
            .formattedTime
            .map {
                EnterConfirmationCodeEvent.GetNewCodeTimerUpdated(it)
            }
    }
}
