/*
 * Handles ListenUserUpdates with a long-lived stream that pairs the latest user with the common
 * verification status. combine waits until both sources have emitted, then emits a new
 * UpdateMoreData whenever either changes.
 */
package com.dorledor.more.ui.main.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.more.ui.main.mvu.MoreCommand
import com.dorledor.more.ui.main.mvu.MoreEvent
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.common.repo.IVerificationRepo
import com.dorledor.verification.common.repo.VerificationTarget
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ListenMoreUpdatesCommandHandler @Inject constructor(
    private val userRepo: UserRepo,
    private val verificationRepo: IVerificationRepo
) :
    FilteringHandlerToFlow<MoreCommand.ListenUserUpdates, MoreCommand, MoreEvent.UpdateMoreData>(MoreCommand.ListenUserUpdates::class) {
    override suspend fun handleCommand(command: MoreCommand.ListenUserUpdates): Flow<MoreEvent.UpdateMoreData> {
        // For example, if the user emits A, then status emits false and then true, this yields
        // events for (A, false) and (A, true). Nothing is emitted before status first arrives.
        return userRepo.user.combine(verificationRepo.observeStatus(VerificationTarget.COMMON)) { userDataResponse, verifyEvent ->
            MoreEvent.UpdateMoreData(
                userName = userDataResponse.name,
                userEmail = userDataResponse.email,
                isVerified = verifyEvent
            )
        }
    }
}
