/*
 * Turns each symbol's tick stream into Quote values. For every symbol it keeps three things in
 * concurrent maps: the latest quote, the first tick and the last tick. listenQuotes opens one
 * stream per symbol through BaseStreamManager.flowFor, keyed by QUOTES_KEY and the symbol. It
 * keeps data items only, maps each tick through toQuote and merges the flows. toQuote is
 * synchronized so the three maps change together, while getQuote reads the latest map directly.
 */
package com.dorledor.data.quotes.repo

import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.quotes.model.Quote
import com.dorledor.data.ticks.model.Tick
import com.dorledor.data.ticks.repo.TickStreamRepo
import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.grpc.filterDataOnly
import com.pellaza.grpc.stream.BaseStreamManager
import com.pellaza.grpc.stream.BaseStreamManager.MethodQualifier
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Live quotes per symbol from the candlestick stream (getTickQuote). Each tick becomes a Quote
 * whose dynamics compare it with the symbol's previous quote and whose change is measured from
 * the symbol's first quote; the latest quote of each symbol stays readable through getQuote.
 */
class QuotesStreamManager(
    private val repo: TickStreamRepo,
    netState: INetworkStatusProvider,
) : BaseStreamManager(netState) {

    /**
     * Nothing in this class removes entries, so getQuote keeps returning a symbol's last quote
     * after its stream stops.
     */
    private val latest = ConcurrentHashMap<InstrumentSymbol, Quote>()
    /**
     * The baseline for chg. getOrPut sets it from the first tick seen for a symbol, and it is kept
     * even when the symbol is subscribed again later.
     */
    private val first = ConcurrentHashMap<InstrumentSymbol, Tick>()
    /**
     * Holds the identity of the tick behind each latest quote, so a tick instance delivered again
     * can be recognised.
     */
    private val lastTick = ConcurrentHashMap<InstrumentSymbol, Tick>()

    /**
     * Null until the first tick for the symbol has passed through toQuote; the String overload
     * wraps the text in an InstrumentSymbol first.
     */
    fun getQuote(symbol: InstrumentSymbol): Quote? = latest[symbol]

    fun getQuote(symbol: String): Quote? = latest[InstrumentSymbol(symbol)]

    /**
     * distinct() makes a symbol listed twice open a single stream rather than two.
     */
    fun listenQuotes(symbols: List<InstrumentSymbol>): Flow<Quote> =
        symbols.distinct().map { symbol ->
            flowFor(MethodQualifier(QUOTES_KEY, listOf(symbol.value))) { repo.listenTicksStream(symbol.value) }
                .filterDataOnly()
                .map { tick -> toQuote(symbol, tick) }
        }.merge()

    /** Follows a changing set of symbols: each new set replaces the streams of the one before. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun listenQuotes(symbols: Flow<List<InstrumentSymbol>>): Flow<Quote> = symbols.flatMapLatest(::listenQuotes)

    @Synchronized
    private fun toQuote(symbol: InstrumentSymbol, tick: Tick): Quote {
        val previous = latest[symbol]
        // A repeated tick instance returns the stored quote. Otherwise the tick would be compared
        // with itself, and both dynamics would drop to STABLE.
        if (previous != null && lastTick[symbol] === tick) return previous
        val start = first.getOrPut(symbol) { tick }
        // Example: first bid 1.2500 and current bid 1.2625 give (0.0125 × 100) / 1.2500 = 1.00,
        // rounded HALF_UP to 2 places. A zero first bid gives 0 instead of dividing by zero.
        val change = if (start.bid.signum() == 0) BigDecimal.ZERO
        else (tick.bid - start.bid).multiply(BigDecimal(100)).divide(start.bid, 2, RoundingMode.HALF_UP)
        // Dynamics compare with the previous quote: an ask of 1.1 after 1.0 is POSITIVE. A
        // symbol's first quote has no previous quote, so both dynamics are STABLE.
        val quote = Quote(
            symbol = symbol,
            ask = tick.ask,
            bid = tick.bid,
            chg = Quote.Percent(change, dynamicOf(change.signum())),
            askDynamic = previous?.let { dynamicOf(tick.ask.compareTo(it.ask)) } ?: Quote.Dynamic.STABLE,
            bidDynamic = previous?.let { dynamicOf(tick.bid.compareTo(it.bid)) } ?: Quote.Dynamic.STABLE,
        )
        // Both writes happen under the lock, so the next call sees the quote and its tick as a
        // matching pair.
        latest[symbol] = quote
        lastTick[symbol] = tick
        return quote
    }

    /**
     * Accepts any sign or compareTo result, so any positive value counts as POSITIVE, not only 1.
     */
    private fun dynamicOf(sign: Int) = when {
        sign > 0 -> Quote.Dynamic.POSITIVE
        sign < 0 -> Quote.Dynamic.NEGATIVE
        else -> Quote.Dynamic.STABLE
    }

    companion object {
        private const val QUOTES_KEY = "QUOTES_KEY"
    }
}
