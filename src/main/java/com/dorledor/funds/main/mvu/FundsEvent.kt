/*
 * Closed set of inputs that change the funds screen's state: loading results and failures, stream
 * updates of metrics and single transactions, transfer availability, and the account type at
 * start.
 */
package com.dorledor.funds.main.mvu

sealed interface FundsEvent {
    object Init : FundsEvent

    object NoMoreTransactions : FundsEvent

    class PendingUiInfoLoaded(
        val pendingUiInfo: FundsState.PendingUiInfo
    ) : FundsEvent

    object PendingUiInfoLoadingFailed : FundsEvent

    /**
     * Carries the page number it answers, that page's date groups and the hasMore flag.
     */
    class TransactionsLoaded(
        val page: Int,
        val transactions: List<FundsState.TransactionsGroupedByDateUiState>,
        val hasMore: Boolean
    ) : FundsEvent

    object TransactionsLoadingFailed : FundsEvent

    class UpdateFundsUiInfo(
        val financialMetrics: FundsState.FinancialMetrics
    ) : FundsEvent

    class InitWithAccountType(val isDemo: Boolean) : FundsEvent

    class UpdateTransaction(val transaction: FundsState.TransactionUiState) : FundsEvent

    class UpdateInternalTransferAvailability(
        val available: Boolean
    ) : FundsEvent
}
