package com.dorledor.financialMetrics.widget.mvu

import com.dorledor.financialMetrics.widget.MetricsWidgetContract
import javax.inject.Inject

/**
 * Holds the injected contract and opens the top-up that an effect asks for.
 */
class MetricsWidgetEffectHandler @Inject constructor(
    contract: MetricsWidgetContract,
) {
    internal val contract: MetricsWidgetContract = contract

    // The contract's show opens the demo top-up, its hide the deposit.
    fun handleEffect(effect: MetricsWidgetEffect) = when (effect) {
        MetricsWidgetEffect.NavigateToAddDemoFunds -> contract.show()
        MetricsWidgetEffect.NavigateToAddFunds -> contract.hide()
    }
}
