/*
 * Turns a GetMoreData command into a single event. It loads the user, fetching if needed, and on
 * success packs name, email and the common verification flag into MoreData. A failed load becomes
 * GetMoreDataFail.
 */
package com.dorledor.more.ui.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.more.ui.main.mvu.MoreCommand
import com.dorledor.more.ui.main.mvu.MoreEvent
import com.dorledor.more.ui.main.mvu.MoreState
import com.dorledor.userData.repo.UserRepo
import com.dorledor.userData.repo.getUserOrFetch
import com.dorledor.verification.common.repo.IVerificationRepo
import com.dorledor.verification.common.repo.VerificationTarget
import javax.inject.Inject

class GetMoreDataCommandHandler @Inject constructor(
    private val userRepo: UserRepo,
    private val verificationRepo: IVerificationRepo,
) : FilteringHandler<MoreCommand.GetMoreData, MoreCommand, MoreEvent>(MoreCommand.GetMoreData::class) {

    override suspend fun handleCommand(command: MoreCommand.GetMoreData): MoreEvent {
        // The user result alone picks the event. A Fail carries no detail onward, so the screen
        // only learns that loading failed.
        return when (val result = userRepo.getUserOrFetch()) {
            is Result.Fail -> {
                MoreEvent.GetMoreDataFail
            }
            else -> {
                // Any result other than Fail must be Success
                require(result is Result.Success)
                val data = result.value
                // Verification is read once, after the user has loaded, so this snapshot can go
                // stale.
                MoreEvent.GetMoreDataSuccess(
                    MoreState.MoreData(
                        userName = data.name,
                        userEmail = data.email,
                        isVerified = verificationRepo.isVerified(VerificationTarget.COMMON)
                    )
                )
            }
        }
    }
}
