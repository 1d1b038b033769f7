/*
 * Names the work the update asks handlers to do: initialise, stream quotes for a symbol, or apply
 * a chart type.
 */
package com.dorledor.tradingViewChart.fullScreenChart.mvu

import com.dorledor.tradingViewChart.ui.ChartUiType

internal sealed interface FullScreenChartCommand {
    class Init : FullScreenChartCommand
    class ListenQuotes(val symbol: String, val digits: Int) : FullScreenChartCommand
    class SetChartType(val chartType: ChartUiType) : FullScreenChartCommand

}
