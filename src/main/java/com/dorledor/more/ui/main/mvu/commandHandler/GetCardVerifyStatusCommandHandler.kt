/*
 * Turns a card verification status lookup into a MoreEvent. The handler is registered for
 * GetCardVerifyStatus commands, reads the user id from the repository's token holder and calls the
 * repository's API with it. A successful result becomes a success event carrying the card status,
 * and any failure becomes a single fail event with no details.
 */
package com.dorledor.more.ui.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.data.cardVerification.models.CardVerificationStatusResponse
import com.dorledor.data.cardVerification.respository.CardVerificationRepo
import com.dorledor.more.ui.main.mvu.MoreCommand
import com.dorledor.more.ui.main.mvu.MoreEvent
import javax.inject.Inject

class GetCardVerifyStatusCommandHandler @Inject internal constructor(
    private val repo: CardVerificationRepo,
) : FilteringHandler<MoreCommand>(MoreCommand.GetCardVerifyStatus::class) {

    /**
     * The command's contents are not used, so every call performs the same lookup.
     */
    override suspend fun handleCommand(command: MoreCommand): MoreEvent =
        fetchCardVerifyStatus()

    suspend fun fetchCardVerifyStatus(): MoreEvent {
        val token = repo.tokenHolder.getUserId()
        return when (val res = repo.api.getCardVerificationStatus(token)) {
            is Result.Success -> {
                val status: CardVerificationStatusResponse = res.data
                MoreEvent.GetCardVerificationStatusSuccess(status.card)
            }

            is Result.Fail -> MoreEvent.GetCardVerificationStatusFail
        }
    }
}
