package com.dorledor.data.financial.metrics

import com.dorledor.data.financial.metrics.model.FinancialMetrics
import java.math.BigDecimal

/**
 * The open positions of the account with their total P/L (null while one is unknown), and the
 * account's balance, equity and used margin that the metrics are computed from.
 */
internal data class OpenPositionsInfo(
    val positions: Map<Long, FinancialMetrics.OpenPosition>,
    val profit: BigDecimal?,
    val hasOpenPositions: Boolean,
    val balance: BigDecimal,
    val equity: BigDecimal,
    val requiredMargin: BigDecimal,
    val profitCurrency: String,
)
