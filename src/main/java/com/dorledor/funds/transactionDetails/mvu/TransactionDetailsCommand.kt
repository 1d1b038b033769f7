/*
 * Commands the updater hands to handlers: load an operation's details, cancel it by id and kind,
 * or copy text.
 */
package com.dorledor.funds.transactionDetails.mvu

sealed interface TransactionDetailsCommand {
    data class UpdateTransactionDetails(val transactionId: Long) : TransactionDetailsCommand
    data class CancelTransaction(
        val cancelId: Long,
        val cancelType: TransactionDetailsState.CancelTransactionType,
    ) : TransactionDetailsCommand
    data class CopyTransactionDetails(val text: String) : TransactionDetailsCommand
}
