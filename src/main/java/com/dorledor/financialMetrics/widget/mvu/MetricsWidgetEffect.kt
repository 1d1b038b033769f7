/*
 * One-shot navigation effects to the demo or the real add-funds flow.
 */
package com.dorledor.financialMetrics.widget.mvu

sealed interface MetricsWidgetEffect {
    data object NavigateToAddDemoFunds : MetricsWidgetEffect
    data object NavigateToAddFunds : MetricsWidgetEffect
}
