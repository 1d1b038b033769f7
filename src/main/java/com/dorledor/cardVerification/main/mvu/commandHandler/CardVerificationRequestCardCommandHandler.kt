/*
 * Looks up which card, if any, needs verification and turns the answer into the event that
 * resolves the screen's Loading state.
 */
package com.dorledor.cardVerification.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.cardVerification.main.mvu.CardVerificationCommand
import com.dorledor.cardVerification.main.mvu.CardVerificationEvent
import com.dorledor.data.cardVerification.respository.CardVerificationRepo
import javax.inject.Inject

class CardVerificationRequestCardCommandHandler @Inject constructor(
    private val repository: CardVerificationRepo,
) : FilteringHandler<CardVerificationCommand.RequestCardToVerify, CardVerificationCommand, CardVerificationEvent>(
    CardVerificationCommand.RequestCardToVerify::class
) {

    override suspend fun handleCommand(command: CardVerificationCommand.RequestCardToVerify) = fetchCardToVerify()

    /**
     * Public, so the lookup can run without a command; any Fail maps to InitError whatever its
     * cause.
     */
    suspend fun fetchCardToVerify() =
        when (val response = repository.getCardVerificationStatus()) {
            is Result.Success -> {
                val card = response.value.card
                // A null or empty card means nothing to verify, giving NoCardToVerify, which
                // closes the screen.
                if (card.isNullOrEmpty()) CardVerificationEvent.NoCardToVerify
                else CardVerificationEvent.FoundCardToVerify(card)
            }
            is Result.Fail -> CardVerificationEvent.InitError
        }
}
