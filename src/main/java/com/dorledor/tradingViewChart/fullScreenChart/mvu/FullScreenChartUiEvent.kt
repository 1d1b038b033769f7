/*
 * User actions from the screen. Because they extend the event interface, the same update handles
 * them. Sell and Buy leave the state unchanged and issue nothing; Close pops the screen.
 */
package com.dorledor.tradingViewChart.fullScreenChart.mvu

import com.dorledor.tradingViewChart.ui.ChartUiType
import com.dorledor.utils.tradingView.models.TradingViewConfiguration

internal sealed interface FullScreenChartUiEvent : FullScreenChartEvent {
    object SellClicked : FullScreenChartUiEvent
    object BuyClicked : FullScreenChartUiEvent
    object CloseClicked : FullScreenChartUiEvent
    class ResolutionClicked(val resolution: TradingViewConfiguration.Resolution) : FullScreenChartUiEvent
    class ChartTypeClicked(val chartType: ChartUiType) : FullScreenChartUiEvent
}
