/*
 * Immutable view state of the chart sheet; a fresh state shows candles at one-minute resolution
 * with zero height until a size arrives.
 */
package com.dorledor.tradingViewChart.sheet.mvu

import androidx.compose.runtime.Immutable

import com.dorledor.tradingViewChart.ui.ChartUiType
import com.dorledor.utils.tradingView.models.TradingViewConfiguration

@Immutable
data class ChartSheetState(
    val heightDp: Int = 0,
    val type: ChartUiType = ChartUiType.Candles,
    val resolution: TradingViewConfiguration.Resolution = TradingViewConfiguration.Resolution.MINUTE_1,
)
