/*
 * Carries out the cancel command: it picks the repository call by cancel type and turns the
 * returned Result into TransactionCancelled or TransactionCancelFailed. Passing
 * CancelTransaction::class to FilteringHandler means only cancel commands reach this handler.
 */
package com.dorledor.funds.transactionDetails.mvu.commandHandlers

import com.dorledor.data.transactions.repo.TransactionsRepo
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsCommand
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsEvent
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsState.CancelTransactionType
import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import javax.inject.Inject

/**
 * Cancels an operation by its kind: an internal or partner transfer, or a withdrawal (rejected).
 */
class CancelTransactionCommandHandler @Inject constructor(
    private val transactionsRepo: TransactionsRepo,
    private val tokenHolder: ITokenHolder,
) : FilteringHandler<TransactionDetailsCommand.CancelTransaction, TransactionDetailsCommand, TransactionDetailsEvent>(
    TransactionDetailsCommand.CancelTransaction::class
) {
    override suspend fun handleCommand(command: TransactionDetailsCommand.CancelTransaction): TransactionDetailsEvent {
        // Exhaustive over the three cancel types, so adding a type requires a branch here.
        val result = when (command.cancelType) {
            CancelTransactionType.INTERNAL_TRANSFER -> transactionsRepo.cancelInternalTransfer(command.cancelId)
            // Partner transfers also need the user id; when there is no token, 0 is sent instead.
            CancelTransactionType.PARTNER_TRANSFER ->
                transactionsRepo.cancelPartnerTransfer(tokenHolder.token?.userId ?: 0L, command.cancelId)
            CancelTransactionType.WITHDRAWAL -> transactionsRepo.rejectTransaction(command.cancelId)
        }
        // A Fail becomes an event carrying extractMessage's text, which the updater shows as a
        // message.
        return when (result) {
            is Result.Success -> TransactionDetailsEvent.TransactionCancelled
            is Result.Fail -> TransactionDetailsEvent.TransactionCancelFailed(extractMessage(result.cause))
        }
    }
}
