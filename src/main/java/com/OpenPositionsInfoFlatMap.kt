/*
 * Turns one positions snapshot into a stream of positions info that updates as quotes arrive.
 * Rates are loaded once from the account's calculator, and quotes are subscribed for each
 * position's symbol plus the symbols of its alternative rate. Per-position items with a starting
 * PnL are built once, up front. Each quote container, starting with an empty one, is then passed
 * with those items, the positions and the rates to the engine's builder.
 */
package com

import com.dorledor.data.trading.model.position.PositionStreamResponse
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Builds the open positions info flow for one positions snapshot.
 */
class OpenPositionsInfoFlatMap(
    private val engine: Mt5FinancialMetricsEngine,
    private val account: Account
) {

    suspend operator fun invoke(
        response: PositionStreamResponse
    ): Flow<PositionsInfo> {
        val positions = response.positions
        val calculator = engine.getCalculator(account)
        val ratesBySymbol = calculator.loadRates()
        // A symbol with no loaded rate adds only itself; distinct keeps each subscribed symbol
        // once.
        val fullRatesSymbols = positions.flatMap { position ->
            val rate = ratesBySymbol[Symbol(position.symbol)]
            val alt = rate?.let { calculator.getAlternativeRate_(it) } ?: RateSet.EMPTY
            listOf(Symbol(position.symbol)) + alt.asList()
        }.distinct()
        val items = fromJava(ratesBySymbol, positions)

        return engine.quotes.subscribe(fullRatesSymbols)
            // An empty container goes out before the first quotes arrive.
            .onStart { EmptyPositionsEmitter(this)() }
            .map { container ->
                engine.buildPositionsInfo(account, container, items, positions, ratesBySymbol)
            }
    }

    // Positions without a known rate are skipped.
    private suspend fun fromJava(
        ratesBySymbols: Map<Symbol, SymbolRate>,
        list: List<PositionResponse>
    ): MutableMap<Long, PositionsInfo.PositionItem> {
        // Items are keyed by position id in snapshot order through a LinkedHashMap; a repeated id
        // keeps the later item.
        return list.mapNotNull { position ->
            val rate = ratesBySymbols[Symbol(position.symbol)] ?: return@mapNotNull null
            val isSell = position.side == TradeSide.SELL
            val currentProfitAndCurrentProfitCurrency: BigDecimal = engine.calculatePnl(
                account,
                rate,
                isSell,
                position.openPrice,
                position.volume,
                position.swap,
                false,
                null
            )
            // The item reuses the open price in the following price slot, and its last two amounts
            // start at zero.
            position.id to PositionsInfo.PositionItem(
                rate.digits.toLong(),
                position,
                currentProfitAndCurrentProfitCurrency,
                position.openPrice,
                BigDecimal.ZERO,
                BigDecimal.ZERO
            )
        }
            .toMap(LinkedHashMap())
    }

}
