/*
 * Joins positions and orders into one list and registers every item by id in the formatter's
 * shared map. It then returns a loaded trading view with the instrument's symbol, digits and
 * minimum price tick.
 */
package com

import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

internal class MergePositionsAndOrdersCoroutine(
    private val handler: AmountCalculator,
    private val instrumentInfo: InstrumentKey,
) {
    suspend operator fun invoke(positions: List<Position>, orders: List<Position>): HandlerResult {
        val allItems = positions + orders
        // A later item with the same id overwrites an earlier one in the map, but allItems still
        // keeps both.
        handler.formatter.positionsById.putAll(allItems.associateBy { it.id })
        val digits = instrumentInfo.digits
        // Smallest price step for the instrument's precision, falling back to 0.01
        val tick = BigDecimal.ONE.divide(BigDecimal.TEN.pow(digits), digits + 1, RoundingMode.HALF_UP)
        val strippedTick = if (tick.signum() == 0) {
            BigDecimal(BigInteger.ZERO, 0)
        } else {
            tick.stripTrailingZeros()
        }
        // Example: 2 digits gives a tick of 0.010 at scale 3, which strips to 0.01, so minTick is
        // 0.01.
        val minTick = (if (strippedTick == BigDecimal.ZERO) BigDecimal.valueOf(0.01) else tick).toDouble()
        return HandlerResult.Loaded(
            trading = TradingViewOrders(
                items = allItems,
                symbol = instrumentInfo.symbol,
                minTick = minTick,
                digitsAfterComma = digits,
            ),
        )
    }
}
