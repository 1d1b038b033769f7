/*
 * Loads one transaction's details and keeps emitting refreshed UI models to a flow collector.
 * collectIn starts awaitAccountBalance and the open-status lookup as two async jobs in the
 * caller's scope, awaits the transaction first, and emits Empty if there is none. Otherwise it
 * builds an item from the transaction, its purses and the awaited status, and emits it as Loaded
 * with true. It then collects repository transaction updates through TransactionUpdatesCollector,
 * whose downstream DetailsEmitter rebuilds each item with the same purses and status and emits
 * Loaded with false.
 */
package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector

class HandleCommandFlow(
    private val collector: FlowCollector<TransactionUiModels>,
    private val handler: FundsTransactionMapper,
    private val command: FundsTransactionRequest,
) {
    private class TransactionAsync(
        private val handler: FundsTransactionMapper,
        private val command: FundsTransactionRequest,
    ) {

        /**
         * async starts at once, so this job runs alongside the status lookup rather than after it.
         */
        operator fun invoke(scope: CoroutineScope) = scope.async {
            handler.awaitAccountBalance(command.transactionId)
        }
    }

    private class BonusUiAmountAsync(private val handler: FundsTransactionMapper, private val command: FundsTransactionRequest) {

        operator fun invoke(scope: CoroutineScope) = scope.async {
            return@async handler.openStatus.getStatus(command.transactionId)
        }

    }

    private class DetailsEmitter(
        private val collector: FlowCollector<TransactionUiModels>,
        private val handler: FundsTransactionMapper,
        private val bonuses: List<Purses.Purse>,
        private val bonusDeferred: Deferred<BonusUiAmount>,
        private val command: FundsTransactionRequest,
    ) : FlowCollector<FundsTransaction> {

        /**
         * This is the same status Deferred that collectIn awaited, so once it has completed, every
         * update reuses its value without another lookup.
         */
        private suspend inline operator fun invoke(transaction: FundsTransaction) {
            val item = handler.buildTransactionItem(
                transaction,
                bonuses,
                bonusDeferred.await(),
                command.options,
            )

            return collector.emit(
                TransactionUiModels.Loaded(
                    item,
                    false,
                )
            )
        }

        override suspend fun emit(value: FundsTransaction) {
            return invoke(transaction = value)
        }
    }

    suspend fun collectIn(scope: CoroutineScope) {
        val transactionDeferred = TransactionAsync(handler = handler, command = command)(scope)
        val bonusDeferred = BonusUiAmountAsync(handler = handler, command = command)(scope)

        // On a null transaction, Empty is emitted and collectIn returns before loading purses or
        // collecting updates.
        val transaction = transactionDeferred.await()
            ?: return collector.emit(value = TransactionUiModels.Empty)

        // Purses are only loaded for deposits; a failed load falls back to an empty list
        val bonuses = when (transaction.type) {
            FundsTransaction.Type.DEPOSIT -> handler.transactionRepository.loadPurses(false).getOrNull().orEmpty()
            else -> emptyList()
        }

        val item = handler.buildTransactionItem(
            transaction,
            bonuses,
            bonusDeferred.await(),
            command.options,
        )
        // The true flag marks only this first emission; DetailsEmitter passes false for every
        // later one.
        collector.emit(value = TransactionUiModels.Loaded(item, true))

        handler.transactionRepository.transactionUpdates.collect(
            TransactionUpdatesCollector(
                DetailsEmitter(collector, handler, bonuses, bonusDeferred, command),
                command,
            )
        )
    }

}
