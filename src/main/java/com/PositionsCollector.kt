/*
 * Turns each position stream update into the OrderRecord rows for one symbol and passes the list
 * downstream. Each value is cast to PositionStreamResponse and kept only for items whose symbol
 * equals the filter symbol. Each kept item is formatted with the account's folder map entry plus
 * the AmountCalculator's currency strings and amount conversion.
 */
package com

import com.dorledor.data.trading.model.position.PositionStreamResponse
import kotlinx.coroutines.flow.FlowCollector

class PositionsCollector<T>(
    val downstream: FlowCollector<List<OrderRecord>>,
    val handler: AmountCalculator,
    val account: Account,
    val filter: Effect.ListenPositionsAndOrders.SymbolFilter,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value of any other type makes the cast throw ClassCastException, which ends
        // collection.
        val positions = value as PositionStreamResponse
        val folderMap = handler.settings.getFolderMap(account)

        // instrument is null when the folder map has no entry for the symbol, and it is still
        // passed to convertAmount.
        val instrument = folderMap[Symbol(filter.symbol)]

        val list = positions.items
            .filter { it.symbol == filter.symbol }
            .map {
                val side = TradeSide.fromTimeInForce(it.type)
                val volume = it.volume
                val label = OrderRecord.format(
                    handler.currencies.getString(ContentRenderer.labelRes(it.type)),
                    volume
                )

                val volumeStr = NumberFormatter.format(volume, 0, 3)
                val pnl = handler.convertAmount(
                    account, instrument, side.isBuy(), it.price, it.volume, it.pnl
                )
                val margin = handler.convertAmount(
                    account, instrument, side.isBuy(), it.price, it.volume, it.margin
                )
                // lastUpdate divides the epoch milliseconds by 1000 using integer division, so
                // 1500 ms gives 1 second.
                OrderRecord(
                    id = it.id,
                    price = it.price.toDouble(),
                    primaryProps = label,
                    leadingProps = volumeStr,
                    _tradingSecurityId = volume,
                    isOptions = true,
                    side = side,
                    lastUpdate = it.updatedAt.toDate().time / 1000,
                    pnl = it.pnl,
                    margin = it.margin,
                    pnlText = pnl,
                    marginText = margin
                )
            }
        // A list is emitted for every update, and it is empty when no item matches the symbol.
        downstream.emit(list)
    }
}
