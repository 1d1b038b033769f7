package com.dorledor.utils.tradingView.models

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the chart page is set up with: the instrument, its precision, the language and the bar
 * sizes offered, and the widget's own settings.
 */
data class TradingViewConfiguration(
    val symbol: String,
    val pricePrecision: Int,
    val locale: String,
    val supportedResolutions: List<Resolution>,
    val defaultResolution: Resolution,
    val tradingViewSymbolInfo: TradingViewSymbolInfo,
    val initialConfiguration: TradingViewChartInitialConfiguration,
) {
    /** A bar size, [seconds] long; in JSON it is its [value]. */
    @Serializable
    enum class Resolution(val seconds: Long) {
        @SerialName("1m") MINUTE_1(60),
        @SerialName("5m") MINUTE_5(300),
        @SerialName("15m") MINUTE_15(900),
        @SerialName("30m") MINUTE_30(1_800),
        @SerialName("1h") MINUTE_60(3_600),
        @SerialName("4h") MINUTE_240(14_400),
        @SerialName("1d") DAY_1(86_400),
        @SerialName("1w") WEEK_1(604_800),
        @SerialName("mn") MONTH_1(2_592_000),
        @SerialName("tick") TICK_1(1);

        companion object {
            /** The bar sizes the chart screens offer (ticks are not drawn as bars). */
            val available: List<Resolution> = entries.filter { it != TICK_1 }
            val resolutions: ImmutableList<Resolution> = available.toImmutableList()

            fun fromValue(value: String): Resolution? = entries.firstOrNull { it.value == value }
        }
    }
}

/**
 * Exhaustive over Resolution. MINUTE_60 and MINUTE_240 are written as hours ("1h", "4h"), and
 * MONTH_1 maps to "mn".
 */
internal val TradingViewConfiguration.Resolution.value: String get() =  when(this) {
    TradingViewConfiguration.Resolution.MINUTE_1 -> "1m"
    TradingViewConfiguration.Resolution.MINUTE_5 -> "5m"
    TradingViewConfiguration.Resolution.MINUTE_15 -> "15m"
    TradingViewConfiguration.Resolution.MINUTE_30 -> "30m"
    TradingViewConfiguration.Resolution.MINUTE_60 -> "1h"
    TradingViewConfiguration.Resolution.MINUTE_240 -> "4h"
    TradingViewConfiguration.Resolution.DAY_1 -> "1d"
    TradingViewConfiguration.Resolution.WEEK_1 -> "1w"
    TradingViewConfiguration.Resolution.MONTH_1 -> "mn"
    TradingViewConfiguration.Resolution.TICK_1 -> "tick"
}
