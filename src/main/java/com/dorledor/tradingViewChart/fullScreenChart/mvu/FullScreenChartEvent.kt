/*
 * Events fed to the update. Init starts setup, InitSuccess carries a chart type that is applied
 * before quotes are requested, and QuoteReceived carries sell and buy prices as strings, each with
 * a change marker.
 */
package com.dorledor.tradingViewChart.fullScreenChart.mvu

import com.pellaza.uikit.button.TradeButtonPriceChange
import com.dorledor.tradingViewChart.ui.ChartUiType

internal sealed interface FullScreenChartEvent {
    class Init(val symbol: String) : FullScreenChartEvent
    class InitSuccess(val chartUiType: ChartUiType) : FullScreenChartEvent

    class QuoteReceived(
        val sellPrice: String,
        val sellPriceChange: TradeButtonPriceChange,
        val buyPrice: String,
        val buyPriceChange: TradeButtonPriceChange
    ) : FullScreenChartEvent
}
