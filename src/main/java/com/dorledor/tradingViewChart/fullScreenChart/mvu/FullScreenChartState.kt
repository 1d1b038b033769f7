/*
 * Screen state held by the store. The instrument, digits and selected resolution come from
 * navigation arguments; every other field starts at a default. The chart type starts as Candles,
 * both buttons start enabled, and the available resolutions start as the full Resolution list.
 * Price fields keep their defaults until the first QuoteReceived. @Immutable tells Compose that
 * instances do not change after creation.
 */
package com.dorledor.tradingViewChart.fullScreenChart.mvu

import androidx.compose.runtime.Immutable
import com.pellaza.uikit.button.TradeButtonPriceChange
import com.dorledor.tradingViewChart.ui.ChartUiType
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import kotlinx.collections.immutable.ImmutableList

@Immutable
internal data class FullScreenChartState(
    val instrument: String,
    val digits: Int,
    val selectedResolution: TradingViewConfiguration.Resolution,
    val chartType: ChartUiType = ChartUiType.Candles,
    val isSellButtonEnabled: Boolean = true,
    val isBuyButtonEnabled: Boolean = true,
    val sellPrice: String = "",
    val sellPriceChange: TradeButtonPriceChange = TradeButtonPriceChange.No,
    val buyPrice: String = "",
    val buttonPriceChange: TradeButtonPriceChange = TradeButtonPriceChange.No,
    val availableResolutions: ImmutableList<TradingViewConfiguration.Resolution> = TradingViewConfiguration.Resolution.resolutions
)
