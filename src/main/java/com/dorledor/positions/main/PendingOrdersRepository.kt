/*
 * Turns the selected trading account's pending orders into a live list of UI rows that carry
 * current market prices. The lazily built state flow follows account changes and loads the
 * account's instrument table once per account. For MT5 servers it chains the pending-order stream
 * into a quote stream, and each quote rebuilds the rows for the orders on that symbol. Other
 * server types yield an empty list. A shared companion helper builds every row, so the seeded rows
 * and the per-quote rows are formatted the same way.
 */
package com.dorledor.positions.main

import com.pellaza.archBase.extensions.formatGroupedDecimalDefault
import com.pellaza.archBase.extensions.successValueOrNull
import com.dorledor.accounts.models.Account.ServerType
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.data.quotes.repo.QuotesStreamManager
import com.dorledor.data.trading.extensions.normalizeSymbol
import com.dorledor.data.trading.model.PendingOrderResponse
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.trading.ui.positions.mvu.PositionsState.OrderType
import com.dorledor.trading.ui.positions.mvu.PositionsState.PendingOrderUi
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration.Companion.seconds

@Singleton
class PendingOrdersRepository @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val marketsRepo: MarketsRepo,
    private val quotesStreamManager: QuotesStreamManager,
    private val tradingStreamManager: TradingStreamManager
) {

    /**
     * Initial value handed to stateIn, so collectors receive this list before the first upstream
     * emission.
     */
    val pendingOrders = ArrayList<PendingOrderUi>()

    /**
     * Built on first access only. stateIn runs in its own IO scope and keeps the upstream running
     * for 1000 ms after the last subscriber leaves, so a quick resubscribe reuses the open
     * streams.
     */
    val pendingOrdersStateFlow by lazy {
        // distinctUntilChangedBy on the id ignores re-emissions of the same account, and
        // flatMapLatest cancels the previous account's streams when the account switches.
        accountsRepo.selectedAccountFlow.distinctUntilChangedBy { it.id }.flatMapLatest { account ->
            when (account.extras?.server?.serverType) {
                ServerType.MT5 -> {
                    val accountId = account.id
                    // A failed lookup becomes an empty map, so seeded rows are then empty and rows
                    // appear only as quotes arrive.
                    val instruments: Map<InstrumentSymbol, InstrumentResponse> =
                        marketsRepo.getInstrumentsAndFavorites(
                            account.id,
                            account.serverId,
                            account.groupName,
                        ).successValueOrNull().orEmpty().associate { instrument ->
                            InstrumentSymbol(instrument.instrument.symbol) to instrument.instrument
                        }
                    // Each new pending-order snapshot cancels the quote subscription opened for
                    // the previous snapshot.
                    tradingStreamManager.listenPendingOrderUpdatesStream(accountId)
                        .flatMapLatest { pendingOrdersResponse ->
                            listenMT5PendingOrders(
                                pendingOrdersResponse.pendingOrders,
                                instruments
                            )
                        }
                }

                else -> flowOf(emptyList<PendingOrderUi>())
            }
        }.stateIn(CoroutineScope(Dispatchers.IO), SharingStarted.WhileSubscribed(1.seconds.inWholeMilliseconds), pendingOrders)
    }

    private fun listenMT5PendingOrders(
        pendingOrders: List<PendingOrderResponse>,
        instruments: Map<InstrumentSymbol, InstrumentResponse>
    ): Flow<List<PendingOrderUi>> {
        // An empty snapshot emits one empty list and opens no quote stream.
        if (pendingOrders.isEmpty()) return flowOf(emptyList())
        val instrumentSymbols = pendingOrders.map { InstrumentSymbol(it.symbol) }
        // Keyed by order id, so a later quote overwrites that order's row instead of adding a
        // second one.
        val positionsMap = mutableMapOf<Long, PendingOrderUi>()
        // Seeded rows skip orders whose symbol has no instrument and use the order price as the
        // current price. They are emitted only together with the first quote, because the returned
        // flow is driven by quotes.
        positionsMap.putAll(
            pendingOrders.mapNotNull { pendingOrder ->
                val instrument =
                    instruments[InstrumentSymbol(pendingOrder.symbol)] ?: return@mapNotNull null
                pendingOrder.id to createPendingOrderUi(
                    pendingOrder,
                    instrument,
                    pendingOrder.price
                )
            }
        )

        return quotesStreamManager.listenQuotes(instrumentSymbols).map { quote ->
            positionsMap.putAll(
                pendingOrders.filter { it.symbol == quote.symbol }.map { pendingOrder ->
                    val instrument = instruments[InstrumentSymbol(pendingOrder.symbol)]
                    // An order whose symbol has no instrument still gets a row once a quote for
                    // that symbol arrives. That row has zero digits, an empty description and the
                    // order price as its current price.
                    if (instrument == null) {
                        pendingOrder.id to createPendingOrderUi(
                            pendingOrder,
                            instrument,
                            pendingOrder.price
                        )
                    } else {
                        // Reads the latest held quote for the instrument from the manager. The
                        // emitted quote only decides which orders get refreshed.
                        val newQuote = quotesStreamManager.getQuote(instrument.symbol)
                        val currentPrice = when {
                            // No quote is held yet for the instrument. The
                            // current price is then null and shows as an empty string.
                            newQuote == null -> null
                            // Buy orders show the ask and sell orders show the bid. A type that is
                            // neither shows zero.
                            pendingOrder.type.isBuy() -> newQuote.ask
                            pendingOrder.type.isSell() -> newQuote.bid
                            else -> BigDecimal.ZERO
                        }
                        pendingOrder.id to createPendingOrderUi(
                            pendingOrder,
                            instrument,
                            currentPrice
                        )
                    }
                }
            )
            // Rows with order id 0 are dropped, and the rest are sorted with the newest creation
            // time first.
            positionsMap.values.filter { it.orderId != 0L }.sortedByDescending { it.createdAt }
        }
    }

    companion object {
        private fun createPendingOrderUi(
            pendingOrder: PendingOrderResponse,
            instrument: InstrumentResponse?,
            currentPrice: BigDecimal?
        ): PendingOrderUi {
            // Digits fall back to 0 when there is no instrument. The same count formats both the
            // current price and the order price, so they share one precision.
            val digits = instrument?.digits?.toInt() ?: 0
            // Arguments are positional, so their order must match PendingOrderUi's constructor. A
            // null current price becomes "", and the value after the volume is always zero.
            return PendingOrderUi(
                pendingOrder.id,
                pendingOrder.symbol.value,
                pendingOrder.symbol.value.normalizeSymbol(),
                digits,
                when {
                    // The order type maps to BUY or SELL through isBuy and isSell, and any other
                    // type maps to UNKNOWN.
                    pendingOrder.type.isBuy() -> OrderType.BUY
                    pendingOrder.type.isSell() -> OrderType.SELL
                    else -> OrderType.UNKNOWN
                },
                pendingOrder.type,
                pendingOrder.volume.formatGroupedDecimalDefault(2),
                BigDecimal.ZERO,
                pendingOrder.stopLoss?.compareTo(BigDecimal.ZERO) != 0,
                pendingOrder.takeProfit?.compareTo(BigDecimal.ZERO) != 0,
                currentPrice?.formatGroupedDecimalDefault(digits) ?: "",
                pendingOrder.price.formatGroupedDecimalDefault(digits),
                pendingOrder.timeCreate.getDate(),
                pendingOrder.price.toDouble(),
                instrument?.description ?: "",
            )
        }
    }
}
