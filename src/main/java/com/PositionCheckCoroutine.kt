/*
 * Copies an OpenPositionUpdate field by field into an OpenPosition and adds it to the handler's
 * price feed; OpenPositionCoroutine passes this to awaitOrderResult as its per-update callback.
 */
package com

internal class PositionCheckCoroutine(private val handler: OpenPositionCommandHandler) {
    suspend operator fun invoke(it: OpenPositionUpdate) {
        val stream = handler.priceFeed
        val openPosition =
            OpenPosition(
                it.id,
                it.symbol,
                it.type,
                it.volume,
                it.openPrice,
                it.currentPrice,
                it.profit,
                it.openTime,
                it.stopLoss,
                it.takeProfit,
            )
        stream.addPosition(openPosition)
    }
}
