/*
 * User actions on the screen: because this interface extends FundsEvent, each one is accepted
 * anywhere a FundsEvent is, beside the loading results.
 */
package com.dorledor.funds.main.mvu

sealed interface FundsUiEvent : FundsEvent {

    object AddFundsClick : FundsUiEvent

    object AboutClick : FundsUiEvent

    class TransactionClick(val transactionId: Long) : FundsUiEvent

    object LoadNextTransactionsPage : FundsUiEvent

    object DepositClick : FundsUiEvent

    object TransferClick : FundsUiEvent

    object WithdrawClick : FundsUiEvent

    class InAppContentWebViewLinkClick(
        val url: String
    ) : FundsUiEvent

    object ScreenShown : FundsUiEvent
}
