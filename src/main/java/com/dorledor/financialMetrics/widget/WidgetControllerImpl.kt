package com.dorledor.financialMetrics.widget

import androidx.compose.runtime.Stable
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetState
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetUiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Stable
internal class WidgetControllerImpl(private val viewModel: MetricsWidgetViewModel?) : MetricsWidgetController {

    /**
     * With no view model or store, a flow holding default state is used, so collectors still get a
     * value.
     */
    private val stateLazy = lazy { viewModel?.store?.state ?: MutableStateFlow(MetricsWidgetState()) }

    /**
     * Labels are dropped when there is no view model.
     */
    override fun setLabels(contextName: String, screenName: String) {
        viewModel?.let {
            it.analyticsObserver.contextName = contextName
            it.analyticsObserver.screenName = screenName
        }
    }

    override val state: StateFlow<MetricsWidgetState> by stateLazy

    override fun getViewModel() = viewModel

    /**
     * Does nothing without a view model.
     */
    override fun dismiss() {
        viewModel?.store?.send(MetricsWidgetUiEvent.ToggleWidgetVisibleClick)
    }
}
