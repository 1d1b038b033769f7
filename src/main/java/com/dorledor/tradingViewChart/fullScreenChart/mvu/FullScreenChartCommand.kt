package com.dorledor.tradingViewChart.fullScreenChart.mvu

import com.dorledor.tradingViewChart.ui.ChartUiType

internal sealed interface FullScreenChartCommand {
    internal class Init : FullScreenChartCommand
    /**
     * Symbol and digits are copied from state when InitSuccess arrives.
     */
    internal class ListenQuotes(val symbol: String, val digits: Int) : FullScreenChartCommand
    internal class SetChartType : FullScreenChartCommand {
        // Never assigned; the command is created without a chart type.
        val chartType: ChartUiType? = null
    }

}
