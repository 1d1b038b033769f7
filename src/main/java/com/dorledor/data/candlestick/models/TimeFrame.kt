package com.dorledor.data.candlestick.models

/**
 * A candle's period, from the shortest to the longest (callers compare them by order).
 */
enum class TimeFrame {
    M1, M5, M10, M15, M30, H1, H4, DAY, WEEK, MONTH
}
