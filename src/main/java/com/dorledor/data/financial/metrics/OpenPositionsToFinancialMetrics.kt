/*
 * Derives balance, equity, free margin, margin level and profit from one open-positions snapshot.
 */
package com.dorledor.data.financial.metrics

import com.dorledor.data.financial.metrics.model.FinancialMetrics
import java.math.BigDecimal
import java.math.MathContext

internal class OpenPositionsToFinancialMetrics(private val manager: FinancialMetricsManager) : (OpenPositionsInfo) -> FinancialMetrics {
    override fun invoke(openPositionsInfo: OpenPositionsInfo): FinancialMetrics {
        return openPositionsInfo.run {
            // When profit is known, equity is balance plus profit; otherwise the reported equity
            // is used, and profit is later recovered as equity minus balance.
            val equity = profit?.let { balance + it } ?: openPositionsInfo.equity
            // Margin level is a whole percent, for example equity 1500 over required margin 1000
            // gives 150. A zero or negative required margin gives 0 and skips the division.
            val marginLevel = if (requiredMargin > BigDecimal.ZERO)
                equity
                    .divide(requiredMargin, metricsMathContext)
                    .multiply(BigDecimal.valueOf(100), metricsMathContext)
                    .round(MathContext.UNLIMITED)
                    .toLong()
            else 0L
            // Free margin is passed as equity minus required margin.
            FinancialMetrics(
                balance,
                requiredMargin,
                equity,
                equity - requiredMargin,
                marginLevel,
                profit ?: (equity - balance),
                hasOpenPositions,
                positions,
                profitCurrency
            )
        }
    }
}
