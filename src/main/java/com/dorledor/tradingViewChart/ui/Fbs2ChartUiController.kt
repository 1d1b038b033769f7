/*
 * Declares the chart actions a UI can request, marked @Stable for Compose.
 */
package com.dorledor.tradingViewChart.ui

import androidx.compose.runtime.Stable
import com.dorledor.utils.tradingView.models.TradingViewChartType

@Stable
interface Fbs2ChartUiController {
    fun insertIndicator()

    fun setChartType(chartType: TradingViewChartType)
}
