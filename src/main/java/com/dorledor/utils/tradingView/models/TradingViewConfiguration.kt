package com.dorledor.utils.tradingView.models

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
