package com.dorledor.data.candlestick.models

import kotlinx.serialization.Serializable

/**
 * One page of candles, oldest first; [nextTime] is where the page before this one ends (ms), 0 when
 * there is none.
 */
@Serializable
data class CandleHistoryResponse(
    val quotes: List<Candle>,
    val nextTime: Long,
) {
    /** A candle: its start (ms) and prices; [ask] is the price it opened at. */
    @Serializable
    data class Candle(
        val time: Long,
        val ask: Double,
        val high: Double,
        val low: Double,
        val close: Double,
    )
}
