/*
 * Init and retry start a load. The updated/failed and cancelled/cancel-failed events carry command
 * results back, and TransactionDetailsUiEvent marks taps on the sheet. Because UI events are also
 * TransactionDetailsEvent, the updater matches them in the same when.
 */
package com.dorledor.funds.transactionDetails.mvu

sealed interface TransactionDetailsEvent {
    data class Init(val transactionId: Long) : TransactionDetailsEvent
    data class RetryTransactionDetailsUpdate(val transactionId: Long) : TransactionDetailsEvent
    data class TransactionDetailsUpdated(val details: TransactionDetailsState.TransactionDetails) : TransactionDetailsEvent
    data object FailTransactionDetailsUpdate : TransactionDetailsEvent
    data object TransactionCancelled : TransactionDetailsEvent
    data class TransactionCancelFailed(val message: String) : TransactionDetailsEvent
}

sealed interface TransactionDetailsUiEvent : TransactionDetailsEvent {
    data object WarningLinkClicked : TransactionDetailsUiEvent
    data object CopyTransactionDetailsClicked : TransactionDetailsUiEvent
    data object CancelTransactionClicked : TransactionDetailsUiEvent
}
