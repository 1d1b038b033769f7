package com.dorledor.data.financial.metrics.model

import com.dorledor.data.trading.model.PositionResponse
import java.math.BigDecimal

/**
 * The selected account's money in its deposit currency: balance, used margin, equity (balance and
 * the floating P/L), free margin, margin level in percent, and each open position with its P/L.
 */
data class FinancialMetrics(
    val balance: BigDecimal = BigDecimal.ZERO,
    val margin: BigDecimal = BigDecimal.ZERO,
    val equity: BigDecimal = BigDecimal.ZERO,
    val freeMargin: BigDecimal = BigDecimal.ZERO,
    val marginLevel: Long = 0L,
    val floatingPl: BigDecimal = BigDecimal.ZERO,
    val hasOpenPositions: Boolean = false,
    val openPositions: Map<Long, OpenPosition> = emptyMap(),
    val currency: String = "",
) {
    /**
     * An open position with its instrument's digits, its P/L (null while a quote it needs is
     * missing) and the current price, bid and ask.
     */
    data class OpenPosition(
        val digits: Long,
        val position: PositionResponse,
        val profit: BigDecimal?,
        val currentPrice: BigDecimal?,
        val bid: BigDecimal?,
        val ask: BigDecimal?,
    )
}
