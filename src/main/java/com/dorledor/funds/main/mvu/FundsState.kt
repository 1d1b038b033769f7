package com.dorledor.funds.main.mvu

import com.dorledor.funds.common.TransactionUiStatus

/**
 * The funds tab: the account's metrics, pending sums, which action buttons show, and the
 * operation history grouped by day.
 */
data class FundsState(
    val financialMetrics: FinancialMetrics = FinancialMetrics(),
    val pendingUiInfo: PendingUiInfo = PendingUiInfo(),
    val actionButtons: ActionButtons = ActionButtons.Regular,
    val transactionsList: TransactionsList = TransactionsList.Loading,
    val internalTransferAvailable: Boolean = false,
) {
    /** Preformatted amounts; an empty one hides its row. */
    data class FinancialMetrics(
        val equity: String = "",
        val balance: String = "",
        val margin: String = "",
        val freeMargin: String = "",
        val marginLevel: String = "",
        val floatingPnl: String = "",
        val bonus: String = "",
    )

    data class PendingUiInfo(
        val deposit: String = "",
        val withdrawal: String = "",
    )

    enum class ActionButtons { Demo, Regular }

    sealed interface TransactionsList {
        data object Loading : TransactionsList
        data object EmptySpace : TransactionsList
        data object Error : TransactionsList
        data object NoTransactionsYet : TransactionsList

        /**
         * [lastItem] is what ends the list; [hasMore] allows the next page to be asked for.
         */
        data class Data(
            val transactions: List<TransactionsGroupedByDateUiState>,
            val lastItem: LastItem,
            val hasMore: Boolean = false,
            val page: Int = 1,
        ) : TransactionsList {
            enum class LastItem { No, Error, Loading }
        }
    }

    data class TransactionsGroupedByDateUiState(
        val date: String,
        val transactions: List<TransactionUiState>,
    )

    data class TransactionUiState(
        val id: Long,
        val timestamp: Long,
        val type: Type?,
        val status: TransactionUiStatus?,
        val amount: String,
        val note: String?,
        val title: String,
    ) {
        enum class Type { DEPOSIT, WITHDRAWAL, TRANSFER_TO, TRANSFER_FROM, DIVIDENDS }
    }
}
