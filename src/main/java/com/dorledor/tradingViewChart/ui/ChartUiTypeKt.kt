/*
 * Converts between ChartUiType and TradingViewChartType in both directions, one case for each
 * type.
 */
package com.dorledor.tradingViewChart.ui

import com.dorledor.utils.tradingView.models.TradingViewChartType

fun ChartUiType.toTradingViewChartType() = when (this) {
    // A Line always gets a null price source, so a Line's price source does not survive a round
    // trip.
    ChartUiType.Line -> TradingViewChartType.Line(null)
    ChartUiType.Candles -> TradingViewChartType.Candles
    ChartUiType.Bars -> TradingViewChartType.Bars
    ChartUiType.Area -> TradingViewChartType.Area
    ChartUiType.HollowCandles -> TradingViewChartType.HollowCandles
}

fun TradingViewChartType?.toChartUiType() = when (this) {
    is TradingViewChartType.Line -> ChartUiType.Line
    // A null chart type falls back to Candles.
    TradingViewChartType.Candles, null -> ChartUiType.Candles
    TradingViewChartType.Area -> ChartUiType.Area
    TradingViewChartType.Bars -> ChartUiType.Bars
    TradingViewChartType.HollowCandles -> ChartUiType.HollowCandles
}
