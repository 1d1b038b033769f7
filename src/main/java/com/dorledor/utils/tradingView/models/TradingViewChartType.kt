package com.dorledor.utils.tradingView.models

/**
 * Exhaustive when, so a new chart type won't compile until mapped.
 */
internal val TradingViewChartType.name: String
    get() = when(this){
        TradingViewChartType.Area -> "area"
        TradingViewChartType.Bars -> "bar"
        TradingViewChartType.Candles -> "candle"
        TradingViewChartType.HollowCandles -> "hollow candle"
        is TradingViewChartType.Line -> "line"
    }
