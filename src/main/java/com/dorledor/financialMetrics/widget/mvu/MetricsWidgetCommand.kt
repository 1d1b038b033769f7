/*
 * Commands the update step issues to initialise the widget or toggle its visibility.
 */
package com.dorledor.financialMetrics.widget.mvu

sealed interface MetricsWidgetCommand {
    data object InitMetricsWidget : MetricsWidgetCommand
    data object ToggleWidgetVisible : MetricsWidgetCommand
}
