/*
 * Holds a ready-made composable that renders the full-screen chart Content with fixed sample
 * state: symbol EURUSD, 2 digits, five-minute resolution and candles, and an event dispatcher that
 * drops every event.
 */
package com.dorledor.tradingViewChart.fullScreenChart

import androidx.compose.runtime.Composable
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartState
import com.dorledor.tradingViewChart.ui.ChartUiType
import com.dorledor.utils.tradingView.models.TradingViewConfiguration

object ComposableSingletonsFullScreenChartDestinationKt {
    // Sample content: the full-screen chart with fixed state and a no-op event dispatcher.
    @JvmField
    val lambda: @Composable () -> Unit =
        {
            val instrumentSymbol = InstrumentSymbol("EURUSD")
            val digits = 2
            val resolution = TradingViewConfiguration.Resolution.MINUTE_5
            val chartUiType = ChartUiType.Candles
            Content(
                state = FullScreenChartState(instrumentSymbol.value, digits, resolution, chartUiType),
                eventDispatcher = {},
            )
        }
}
