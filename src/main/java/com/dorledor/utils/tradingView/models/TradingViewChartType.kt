package com.dorledor.utils.tradingView.models

import kotlinx.serialization.Serializable

/**
 * How the chart draws its series; [code] is the number the chart page takes in setChartType.
 */
@Serializable
sealed class TradingViewChartType(val code: Int) {
    @Serializable
    data object Bars : TradingViewChartType(0)
    @Serializable
    data object Candles : TradingViewChartType(1)
    @Serializable
    data object Area : TradingViewChartType(3)
    @Serializable
    data object HollowCandles : TradingViewChartType(9)

    /** A line through one price of each bar; null keeps the page's current one. */
    @Serializable
    data class Line(val priceSource: PriceSource?) : TradingViewChartType(2)

    enum class PriceSource(val value: String) { CLOSE("close") }
}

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
