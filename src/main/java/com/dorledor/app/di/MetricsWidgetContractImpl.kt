/*
 * Maps the metrics widget's show and hide callbacks to navigation.
 */
package com.dorledor.app.di

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.demoDeposit.ui.DemoDepositDestination
import com.dorledor.financialMetrics.widget.MetricsWidgetContract
import com.dorledor.paymentWebview.main.PaymentWebviewDestination
import dev.olshevski.navigation.reimagined.navigate

class MetricsWidgetContractImpl(
    private val navControllersHolder: NavControllersHolder,
) : MetricsWidgetContract {

    override fun show() {
        // show opens demo deposit as a bottom sheet with no argument.
        navControllersHolder.bottomSheetNavController.navigate(DemoDepositDestination())
    }

    override fun hide() {
        // hide pushes the payment webview in deposit mode onto the regular stack rather than
        // popping anything.
        navControllersHolder.regularNavController.navigate(PaymentWebviewDestination(isDeposit = true))
    }
}
