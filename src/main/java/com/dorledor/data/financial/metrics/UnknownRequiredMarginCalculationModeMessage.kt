/*
 * Produces the same unknown-calculation-mode text as UnknownCalculationModeMessage, naming the
 * instrument's symbol, only when invoked.
 */
package com.dorledor.data.financial.metrics

import com.dorledor.data.markets.model.InstrumentResponse

internal class UnknownRequiredMarginCalculationModeMessage(private val response: InstrumentResponse) : () -> String {
    override fun invoke(): String = "Unknown calculation mode for instrument ${response.symbol}"
}
