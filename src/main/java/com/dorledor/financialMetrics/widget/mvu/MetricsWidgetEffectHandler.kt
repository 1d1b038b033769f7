package com.dorledor.financialMetrics.widget.mvu

import com.dorledor.financialMetrics.widget.MetricsWidgetContract
import javax.inject.Inject

/**
 * Only holds the injected contract and exposes it within the module.
 */
internal class MetricsWidgetEffectHandler @Inject constructor(
    contract: MetricsWidgetContract,
) {
    internal val contract: MetricsWidgetContract = contract
}
