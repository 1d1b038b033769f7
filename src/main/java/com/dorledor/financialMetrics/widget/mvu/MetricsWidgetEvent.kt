/*
 * Events fed to the update step: init, full state replacement, and hiding.
 */
package com.dorledor.financialMetrics.widget.mvu

sealed interface MetricsWidgetEvent {
    object Init : MetricsWidgetEvent
    class UpdateState(val state: MetricsWidgetState) : MetricsWidgetEvent
    class UpdateVisible() : MetricsWidgetEvent
}
