package com.dorledor.financialMetrics.widget

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetEvent

/**
 * Hands the widget's UI events to its view model's store; without a view model (previews) they
 * go nowhere.
 */
internal class MetricsWidgetViewModelHandler(private val viewModel: MetricsWidgetViewModel?) : UiEventDispatcher<MetricsWidgetEvent> {
    override fun dispatch(event: MetricsWidgetEvent) {
        viewModel?.store?.send(event)
    }
}
