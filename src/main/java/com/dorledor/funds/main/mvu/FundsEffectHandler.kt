/*
 * Turns each FundsEffect into a navigation call: transaction details and the about screen open on
 * the bottom-sheet controller, a web view opens on the regular controller, and the four remaining
 * effects go to FundsContract. The handler keeps no state of its own, so each effect is handled by
 * itself, in the order handleEffect is called.
 */
package com.dorledor.funds.main.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.funds.about.FundsAboutDestination
import com.dorledor.funds.common.FundsContract
import com.dorledor.funds.transactionDetails.TransactionDetailsDestination
import com.dorledor.webview.ui.Fbs2WebViewDestination
import dev.olshevski.navigation.reimagined.navigate
import javax.inject.Inject

/**
 * Built by injection. The app's FundsContract decides where deposit, withdrawal, transfer and the
 * demo top-up lead; the details, the about sheet and the content block's links open here.
 */
class FundsEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
    private val fundsContract: FundsContract
) {
    /**
     * Returns nothing and has one branch for each FundsEffect subtype, so a new effect needs its
     * own branch here to be handled.
     */
    fun handleEffect(effect: FundsEffect) {
        when (effect) {
            is FundsEffect.NavigateToTransactionDetails ->
                navControllersHolder.bottomSheetNavController.navigate(TransactionDetailsDestination(effect.transactionId))
            FundsEffect.NavigateToAbout -> navControllersHolder.bottomSheetNavController.navigate(FundsAboutDestination())
            FundsEffect.NavigateToTransfer -> fundsContract.onBackClick()
            FundsEffect.NavigateToWithdraw -> fundsContract.onRetryClick()
            FundsEffect.NavigateToAddDemoFunds -> fundsContract.onRefresh()
            FundsEffect.NavigateToDeposit -> fundsContract.onDismiss()
            is FundsEffect.OpenWebView -> navControllersHolder.regularNavController.navigate(Fbs2WebViewDestination(effect.url))
        }
    }
}
