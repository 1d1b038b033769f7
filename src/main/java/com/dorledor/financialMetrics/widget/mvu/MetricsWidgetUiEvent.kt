/*
 * User-originated events, which go through the same update step as the other widget events.
 */
package com.dorledor.financialMetrics.widget.mvu

sealed interface MetricsWidgetUiEvent : MetricsWidgetEvent {
    object AddFundsClick : MetricsWidgetUiEvent
    class ParameterInformationSheetShown(val parameterName: String) : MetricsWidgetUiEvent
    object ToggleWidgetVisibleClick : MetricsWidgetUiEvent
}
