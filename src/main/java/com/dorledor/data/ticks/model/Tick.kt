/*
 * Holds one ask/bid quote with its timestamp and converts gRPC tick quotes into it.
 */
package com.dorledor.data.ticks.model

import candlestick.TpCandlestickGrpcPublic
import java.math.BigDecimal

data class Tick(
    val ask: BigDecimal,
    val bid: BigDecimal,
    val timestamp: Long,
) {
    companion object
}

/**
 * Prices that don't parse as decimals become zero instead of failing.
 */
fun Tick.Companion.fromQuote(quote: TpCandlestickGrpcPublic.TickQuote) = Tick(
    quote.ask.toBigDecimalOrNull() ?: BigDecimal.ZERO,
    quote.bid.toBigDecimalOrNull() ?: BigDecimal.ZERO,
    quote.timestamp,
)
