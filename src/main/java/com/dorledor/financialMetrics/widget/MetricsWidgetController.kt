/*
 * Lets screens set labels on, dismiss and observe a metrics widget; the state is a StateFlow and
 * the view model may be null.
 */
package com.dorledor.financialMetrics.widget

import androidx.compose.runtime.Stable
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetState
import kotlinx.coroutines.flow.StateFlow

@Stable
interface MetricsWidgetController {
    fun setLabels(context: String, screenName: String)
    fun dismiss()
    val state: StateFlow<MetricsWidgetState>
    val viewModel: MetricsWidgetViewModel?
}
