/*
 * Turns each pending-orders stream response into a list of Position rows for one symbol and passes
 * it downstream. On every emit it looks up the instrument for the filtered symbol, keeps only the
 * orders with that symbol, and builds each row. A row holds formatted title, price and volume
 * text, plus two converted amounts: one computed at the stop-loss price and one at the take-profit
 * price. When no instrument matches, a null instrument is passed to the conversion as it is.
 */
package com

import com.dorledor.data.trading.model.order.PendingOrdersStreamResponse
import kotlinx.coroutines.flow.FlowCollector

/** Converts feed into a list of orders. */
internal class PositionsCollector(
    private val collector: FlowCollector<List<Position>>,
    private val commandHandler: CommandHandler,
    private val conn: Account,
    private val symbol: SymbolFilter
) : FlowCollector<PendingOrdersStreamResponse> {

    override suspend fun emit(value: PendingOrdersStreamResponse) {
        // The instrument map is fetched again on every emit, so each response sees the current
        // settings.
        val folderMap: Map<InstrumentKey, Instrument> = commandHandler.settings.getInstruments(conn)
        val instrument: Instrument? = folderMap[InstrumentKey(symbol.symbol)]
        // If no order matches the symbol, an empty list is still emitted.
        collector.emit(value.orders.filter { it.symbol == symbol.symbol }.map { order ->
            val msec: Long = order.openTime.toDate().time / 1000
            val typeStr: String = commandHandler.currencies.getString(ContentRenderer.getTitleRes(order.side))
            val typeAndVolume = Position.formatTitle(typeStr, order.volume)
            val priceDescription: String =
                order.price.formatBigDecimalRounded(0, 3)
            val volumeDescription: String =
                order.volume.formatBigDecimalScaled(symbol.decimals, 2)
            val isBuy: Boolean = order.side.isBuy()
            val closePrice = order.stopLoss
            // This amount is evaluated at the stop-loss price.
            val profit: String = commandHandler.convertAmount(
                conn,
                instrument,
                isBuy,
                order.volume,
                order.price,
                closePrice
            )
            val closePrice1 = order.takeProfit
            // This amount is evaluated at the take-profit price.
            val profit1: String = commandHandler.convertAmount(
                conn,
                instrument,
                isBuy,
                order.volume,
                order.price,
                closePrice1
            )
            Position(
                order.ticket,
                order.volume.toDouble(),
                typeAndVolume,
                priceDescription,
                order.price,
                volumeDescription,
                false,
                order.side,
                msec,
                order.stopLoss,
                order.takeProfit,
                profit,
                profit1
            )
        })
    }
}
