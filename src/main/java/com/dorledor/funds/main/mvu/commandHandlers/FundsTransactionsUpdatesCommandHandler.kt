/*
 * Turns each transaction that the repository's updates flow reports into an UpdateTransaction
 * event for the funds screen. The handler is bound to ListenTransactionsCacheUpdates and returns a
 * flow of events rather than one event.
 */
package com.dorledor.funds.main.mvu.commandHandlers

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.data.transactions.repo.TransactionsRepo
import com.dorledor.funds.common.FundsDataContract
import com.dorledor.funds.main.mvu.FundsCommand
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.commandHandlers.util.toTransactionUiState
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class FundsTransactionsUpdatesCommandHandler @Inject constructor(
    private val transactionsRepo: TransactionsRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val fundsDataContract: FundsDataContract,
) : FilteringHandlerToFlow<FundsCommand.ListenTransactionsCacheUpdates, FundsCommand, FundsEvent>(
    FundsCommand.ListenTransactionsCacheUpdates::class
) {

    override suspend fun handleCommand(command: FundsCommand.ListenTransactionsCacheUpdates): Flow<FundsEvent> {
        // mapLatest cancels a conversion still in progress when a newer item arrives, so during
        // bursts only the latest item is sure to emit. No account filtering or date grouping
        // happens here, unlike in paging.
        return transactionsRepo.updates.mapLatest { item ->
            FundsEvent.UpdateTransaction(
                item.toTransactionUiState(
                    resourcesInteractor,
                    fundsDataContract::extraStatusConverter
                )
            )
        }
    }
}
