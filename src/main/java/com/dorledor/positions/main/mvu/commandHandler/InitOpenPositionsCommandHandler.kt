/*
 * Turns the selected account's live financial metrics into sorted open-position rows for the UI,
 * paired with the account currency symbol, and emits them as positions events. One StateFlow,
 * built once at construction, switches its source whenever the selected account changes. MT5
 * accounts are backed by the metrics manager, and every other account gets a fixed empty list.
 * Both the initial snapshot and each command's event stream read from that same shared flow.
 */
package com.dorledor.positions.main.mvu.commandHandler

import com.pellaza.archBase.extensions.Currency
import com.pellaza.archBase.extensions.formatGroupedDecimalDefault
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.flow.flatMapLatestState
import com.pellaza.archBase.flow.mapState
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.data.trading.extensions.normalizeSymbol
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class InitOpenPositionsCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val marketsRepo: MarketsRepo,
    private val metricsManager: FinancialMetricsManager
) : FilteringHandlerToFlow<PositionsCommand.InitOpenPositions, PositionsCommand, PositionsEvent>(
    PositionsCommand.InitOpenPositions::class
) {

    /**
     * Must stay declared above initialOpenPositions, because property initializers run in order
     * and the snapshot reads this flow's value.
     */
    private val openPositionFlow: StateFlow<Pair<List<PositionsState.OpenPositionUi>, String>> =
        getOpenPositionFlow()

    /**
     * Taken once at construction, so it shows the data current at that moment and does not follow
     * later updates.
     */
    val initialOpenPositions: Pair<List<PositionsState.OpenPositionUi>, String> =
        openPositionFlow.value.first.toPersistentList() to openPositionFlow.value.second

    /**
     * The command's contents are not used. Each value of the shared flow, starting with its
     * current one, becomes an OpenPositionsStateUpdated event.
     */
    override suspend fun handleCommand(command: PositionsCommand.InitOpenPositions): Flow<PositionsEvent.OpenPositionsStateUpdated> {
        return openPositionFlow.map {
            PositionsEvent.OpenPositionsStateUpdated(it.first, it.second)
        }
    }

    private fun getOpenPositionFlow(): StateFlow<Pair<List<PositionsState.OpenPositionUi>, String>> {
        // The transform picks a source from the latest selected account. A null extras or server
        // falls into the empty branch.
        return flatMapLatestState(flow = accountsRepo.selectedAccountFlow, transform = { account ->
            // Open positions are only tracked for MT5 accounts
            when (account.extras?.server?.serverType) {
                // The empty branch pairs an empty list with an empty currency string.
                Account.ServerType.MT5 -> listenMT5OpenPositions()
                else -> MutableStateFlow(
                    emptyList<PositionsState.OpenPositionUi>() to ""
                )
            }
        })
    }

    private fun listenMT5OpenPositions(): StateFlow<Pair<List<PositionsState.OpenPositionUi>, String>> {
        // Recomputed from scratch on each metrics emission, so every row is rebuilt, not patched.
        return metricsManager.financialMetricsFlow.mapState { metrics ->
            val currency = Currency.getCurrencySymbol(metrics.currency)
            // Entries whose position id is 0 are dropped. The rest are ordered newest open time
            // first.
            metrics.openPositions.values
                .filter { it.position.id != 0L }
                .sortedByDescending { it.position.openTime.getDate().time }
                .map {
                    val position = it.position
                    // Precision for open and current prices. For example, digits 5 formats those
                    // prices to 5 decimals, while lots always use 2.
                    val digits = it.digits.toInt()
                    val id = position.id
                    val positionSymbol = position.symbol.value
                    val normalizedSymbol = positionSymbol.normalizeSymbol()
                    // Looked up by the current selected account id and the raw, unnormalized
                    // symbol. It falls back to an empty string when no cached favorite or
                    // instrument exists.
                    val description = marketsRepo.getCachedFavorite(
                        accountsRepo.selectedAccountFlow.value.id,
                        positionSymbol
                    )?.instrument?.description ?: ""
                    // Any position type that is neither buy nor sell maps to UNKNOWN.
                    val type = when {
                        position.type.isBuy() -> PositionsState.OrderType.BUY
                        position.type.isSell() -> PositionsState.OrderType.SELL
                        else -> PositionsState.OrderType.UNKNOWN
                    }
                    val volume = position.volume.formatGroupedDecimalDefault(2)
                    // compareTo ignores scale, so a stored 0.00 still counts as unset. equals
                    // would treat 0.00 and 0 as different.
                    val takeProfitBool = position.takeProfit.compareTo(BigDecimal.ZERO) != 0
                    val stopLossBool = position.stopLoss.compareTo(BigDecimal.ZERO) != 0
                    val openPrice = position.openPrice.formatGroupedDecimalDefault(digits)
                    // A missing current price yields an empty string, not zero.
                    val currentPrice = it.currentPrice?.formatGroupedDecimalDefault(digits).orEmpty()
                    // With no profit, the numeric field is zero, while the text is empty and the
                    // sign is 0.
                    val profit = it.profit ?: BigDecimal.ZERO
                    val profitText = it.profit?.getFormattedSignedMoneyFormatted(
                        currencySymbol = currency,
                        includePlusSign = true,
                    ).orEmpty()
                    // Yields -1, 0 or 1 for styling the sign of the P&L.
                    val profitSign = it.profit?.signum() ?: 0

                    PositionsState.OpenPositionUi(
                        id = id,
                        symbol = positionSymbol,
                        name = normalizedSymbol,
                        digits = digits,
                        direction = type,
                        orderType = position.type,
                        lots = volume,
                        BigDecimal.ZERO,
                        hasTakeProfit = takeProfitBool,
                        hasStopLoss = stopLossBool,
                        openPrice = openPrice,
                        currentPrice = currentPrice,
                        profit = profit,
                        pnl = profitText,
                        pnlSign = profitSign,
                        price = position.openPrice.toDouble(),
                        description = description,
                    )
                }.toList() to currency
        }
    }
}
