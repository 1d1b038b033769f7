/*
 * Adapts an optional view model to the controller: state comes from its store, labels go to its
 * analytics observer, and dismiss sends a toggle click; with a null view model, setLabels and
 * dismiss do nothing.
 */
package com.dorledor.financialMetrics.widget

import androidx.compose.runtime.Stable
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetState
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetUiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Stable
internal class WidgetControllerImpl(override val viewModel: MetricsWidgetViewModel?) : MetricsWidgetController {

    /**
     * Falls back to a flow holding a default state when there is no view model or store.
     */
    private val stateLazy = lazy { viewModel?.store?.state ?: MutableStateFlow(MetricsWidgetState()) }

    override fun setLabels(context: String, screenName: String) {
        viewModel?.let {
            it.analyticsObserver.contextName = context
            it.analyticsObserver.screenName = screenName
        }
    }

    override val state: StateFlow<MetricsWidgetState> by stateLazy

    override fun dismiss() {
        viewModel?.store?.send(MetricsWidgetUiEvent.ToggleWidgetVisibleClick)
    }
}
