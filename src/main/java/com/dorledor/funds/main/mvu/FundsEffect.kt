/*
 * Closed set of one-off outcomes, mostly navigation: two carry data, the transaction id for its
 * details screen and the url to show in a web view.
 */
package com.dorledor.funds.main.mvu

sealed interface FundsEffect {
    class NavigateToTransactionDetails(
        val transactionId: Long
    ) : FundsEffect

    object NavigateToDeposit : FundsEffect

    object NavigateToTransfer : FundsEffect

    object NavigateToWithdraw : FundsEffect

    object NavigateToAbout : FundsEffect

    object NavigateToAddDemoFunds : FundsEffect

    class OpenWebView(
        val url: String,
    ) : FundsEffect
}
