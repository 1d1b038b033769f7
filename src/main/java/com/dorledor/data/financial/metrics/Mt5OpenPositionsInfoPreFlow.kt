/*
 * Turns an account's position-update stream into a stream of OpenPositionsInfo sent to the calling
 * collector. For each positions snapshot it loads instruments, works out the quote symbols each
 * position needs, and seeds a map of positions whose PnL is computed from their opening prices. It
 * then listens to quotes for those symbols, merges recalculated PnL into the map on each quote,
 * and emits a fresh summary. flatMapLatest cancels the previous quote subscription when a new
 * snapshot arrives, so each mutable map belongs to one inner flow only.
 */
package com.dorledor.data.financial.metrics

import com.dorledor.data.financial.metrics.model.FinancialMetrics
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.quotes.model.Quote
import java.math.BigDecimal
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun FlowCollector<OpenPositionsInfo?>.mt5OpenPositionsInfoPreFlow(
    manager: FinancialMetricsManager,
    accountId: Long,
    login: Long,
    groupName: String,
    currency: String,
) = manager.tradingStreamManager.listenPositionUpdatesStream(accountId)
    .flatMapLatest { positionsResponse ->
        val positions = positionsResponse.positions

        // Positions whose symbol is missing here still get their quotes subscribed but are left
        // out of openingPositions.
        val instruments = manager.getInstruments(accountId, groupName, login)

        val symbolsWithDependencies = positions.flatMap { position ->
            val symbolInstrument = instruments[position.symbol]
            // Falls back to RateMode.Simple when the symbol has no instrument or
            // getOrCacheRateMode returns null.
            val rateMode = if (symbolInstrument != null)
                manager.getOrCacheRateMode(symbolInstrument, accountId, login, groupName, currency) ?: RateMode.Simple
            else
                RateMode.Simple

            // A position's rate mode may list two extra symbols, so that position adds three
            // symbols; duplicates across positions are kept.
            rateMode.extraSymbols + listOf(position.symbol)
        }.toList()

        // Mutable so that each quote's putAll replaces entries by position id.
        val openingPositions = mutableMapOf<Long, FinancialMetrics.OpenPosition>()
        openingPositions.putAll(
            positions.mapNotNull { position ->
                instruments[position.symbol]?.let { instrument ->
                    val openPosition = FinancialMetrics.OpenPosition(
                        instrument.digits,
                        position,
                        manager.calculateProfitOrLoss(
                            accountId,
                            login,
                            groupName,
                            currency,
                            instrument,
                            position.type.isSell(),
                            position.openPrice,
                            position.volume,
                            position.swap,
                        ),
                        position.currentPrice,
                        BigDecimal.ZERO,
                        BigDecimal.ZERO,
                    )
                    Pair(position.id, openPosition)
                }
            }
        )

        manager.quotesStreamManager.listenQuotes(symbolsWithDependencies)
            // Publish the initial state before the first quote arrives
            .onStart { emitDefaultQuote() }
            .map { quote ->
                openingPositions.putAll(
                    manager.calculateMt5PnlUpdates(
                        accountId,
                        login,
                        groupName,
                        currency,
                        quote,
                        positions,
                        instruments,
                    )
                )

                // The total is unknown while any position has no PnL yet
                val hasMissingPnL = openingPositions.values.any { it.profit == null }

                // With profits 5 and -2 the total is 3; with 5 and null it is null.
                // hasOpenPositions uses the raw positions, so it is true even when no instrument
                // matched.
                OpenPositionsInfo(
                    positions = openingPositions.toMap(),
                    profit = openingPositions.values.sumOf { it.profit ?: BigDecimal.ZERO }.takeIf { !hasMissingPnL },
                    hasOpenPositions = positions.isNotEmpty(),
                    balance = BigDecimal.ZERO,
                    equity = BigDecimal.ZERO,
                    requiredMargin = BigDecimal.ZERO,
                    profitCurrency = currency
                )
            }
    }
    .filterNotNull()
    .collect(this@mt5OpenPositionsInfoPreFlow)
