package com.dorledor.data.financial.metrics

import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.quotes.model.Quote
import java.math.BigDecimal

/**
 * How an amount in an instrument's currency is converted into the deposit currency: as it is, by a
 * pair quoted in that direction (Primary), by the inverse of a pair quoted the other way
 * (Reversed), or through USD. [extraSymbols] are the pairs whose quotes the rates need.
 */
internal sealed class RateMode {

    abstract val extraSymbols: List<InstrumentSymbol>

    /** The rate when the amount is a gain (bid of a primary pair). */
    abstract fun buyRate(quotes: List<Quote>): BigDecimal

    /** The rate when the amount is a loss (ask of a primary pair). */
    abstract fun sellRate(quotes: List<Quote>): BigDecimal

    fun describeBuyRate(quotes: List<Quote>): String = "$this buy rate ${buyRate(quotes)}"

    fun describeSellRate(quotes: List<Quote>): String = "$this sell rate ${sellRate(quotes)}"

    data object Simple : RateMode() {
        override val extraSymbols: List<InstrumentSymbol> get() = emptyList()
        override fun buyRate(quotes: List<Quote>): BigDecimal = BigDecimal.ONE
        override fun sellRate(quotes: List<Quote>): BigDecimal = BigDecimal.ONE
    }

    data class Primary(val symbol: String) : RateMode() {
        override val extraSymbols: List<InstrumentSymbol> get() = listOf(InstrumentSymbol(symbol))
        override fun buyRate(quotes: List<Quote>): BigDecimal = quotes.of(symbol).bid
        override fun sellRate(quotes: List<Quote>): BigDecimal = quotes.of(symbol).ask
    }

    data class Reversed(val symbol: String) : RateMode() {
        override val extraSymbols: List<InstrumentSymbol> get() = listOf(InstrumentSymbol(symbol))
        override fun buyRate(quotes: List<Quote>): BigDecimal = BigDecimal.ONE.divide(quotes.of(symbol).ask, metricsMathContext)
        override fun sellRate(quotes: List<Quote>): BigDecimal = BigDecimal.ONE.divide(quotes.of(symbol).bid, metricsMathContext)
    }

    data class CrossConverted(val toUsd: RateMode, val fromUsd: RateMode) : RateMode() {
        override val extraSymbols: List<InstrumentSymbol> get() = toUsd.extraSymbols + fromUsd.extraSymbols
        override fun buyRate(quotes: List<Quote>): BigDecimal =
            toUsd.buyRate(quotes).multiply(fromUsd.buyRate(quotes), metricsMathContext)
        override fun sellRate(quotes: List<Quote>): BigDecimal =
            toUsd.sellRate(quotes).multiply(fromUsd.sellRate(quotes), metricsMathContext)
    }

    protected fun List<Quote>.of(symbol: String): Quote = first { it.symbol.value == symbol }
}
