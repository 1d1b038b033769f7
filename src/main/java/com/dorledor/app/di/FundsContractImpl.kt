/*
 * Maps funds screen actions to navigation. Three of them push onto the regular stack, and one
 * opens a bottom sheet.
 */
package com.dorledor.app.di

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.demoDeposit.ui.DemoDepositDestination
import com.pellaza.transfers.transfer.ui.TransferDestination
import com.dorledor.funds.common.FundsContract
import com.dorledor.paymentWebview.main.PaymentWebviewDestination
import dev.olshevski.navigation.reimagined.navigate

class FundsContractImpl(
    private val navControllersHolder: NavControllersHolder,
) : FundsContract {

    override fun onBackClick() {
        // Back pushes the transfer screen rather than popping the current one.
        navControllersHolder.regularNavController.navigate(TransferDestination())
    }

    override fun onRetryClick() {
        // Opens the payment webview with isDeposit false.
        navControllersHolder.regularNavController.navigate(PaymentWebviewDestination(isDeposit = false))
    }

    override fun onRefresh() {
        // Uses the bottom-sheet controller, so demo deposit appears over the current screen
        // without touching the regular backstack.
        navControllersHolder.bottomSheetNavController.navigate(DemoDepositDestination())
    }

    override fun onDismiss() {
        // Differs from onRetryClick only in isDeposit being true.
        navControllersHolder.regularNavController.navigate(PaymentWebviewDestination(isDeposit = true))
    }
}
