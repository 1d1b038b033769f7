/*
 * Fetches PnL text for a trading line at the given price and writes it, with the chip label, into
 * the chart state. A null text or a null chart state leaves the chart unchanged.
 */
package com

import kotlinx.coroutines.CoroutineScope

class TradingLineChipCoroutine(
    val priceSupplier: suspend (Long, Double) -> String?,
    val line: Position,
    val price: Double,
    val controller: ChartController,
    val chipLabel: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val lineId = line.id
        val pnlText = priceSupplier(lineId, price) ?: return
        val state = controller.chartState()
        state?.updateTradingLinePnl2(line.id, chipLabel, pnlText)
    }
}
