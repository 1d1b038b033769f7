package com.dorledor.positions.main.utils

import com.pellaza.archBase.extensions.formatFixedDecimal
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.dorledor.data.trading.extensions.normalizeSymbol
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.utils.trading.TradingUtils
import com.dorledor.utils.tradingView.models.TradingViewOrder
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import java.math.BigDecimal

/**
 * Builds chart state for one open position with a single marker at its price. Any type other than
 * BUY gets the Sell label.
 */
fun PositionsState.OpenPositionUi.toOpenPositionChart(): PositionsState.ChartStatus.ChartShown {
    return PositionsState.ChartStatus.ChartShown(
        orderId = id,
        symbol = symbol,
        displayName = displayName,
        volume = volume,
        digits = digits,
        orders = persistentListOf(
            TradingViewOrder(
                orderPrice = price,
                text = if (type == PositionsState.OrderType.BUY) {
                    "▲ Buy"
                } else {
                    "▼ Sell"
                }
            )
        ),
    )
}

/**
 * Same as for open positions, with the single marker at the pending order's price.
 */
fun PositionsState.PendingOrderUi.toPendingOrderChart(): PositionsState.ChartStatus.ChartShown {
    return PositionsState.ChartStatus.ChartShown(
        orderId = id,
        symbol = symbol,
        displayName = displayName,
        volume = volume,
        digits = digits,
        orders = persistentListOf(
            TradingViewOrder(
                orderPrice = price,
                text = if (type == PositionsState.OrderType.BUY) {
                    "▲ Buy"
                } else {
                    "▼ Sell"
                }
            )
        ),
    )
}

/**
 * Builds "<normalized symbol> <type> <volume>". The volume goes in both as a Float and as a string
 * from formatFixedDecimal(0, 3).
 */
fun formatPositionTitle(
    symbol: String,
    volume: BigDecimal,
    orderType: OrderTypeResponse,
    resourcesInteractor: IResourcesInteractor,
): String {
    val typeString = resourcesInteractor.getString(TradingUtils.orderTypeToStringRes(orderType))
    val formattedVolume = resourcesInteractor.formatFloatString(
        volume.toFloat(),
        volume.formatFixedDecimal(0, 3),
    )
    return "${symbol.normalizeSymbol()} $typeString $formattedVolume"
}

/**
 * Gives one entry per distinct SymbolFilter, so several positions on one symbol collapse into one
 * entry. Entries are sorted by display name, and an empty list gives an empty result.
 */
fun List<PositionsState.OpenPositionUi>.toFilterSymbols() : PersistentList<PositionsState.SymbolFilter> =
    map {
        PositionsState.SymbolFilter(
            symbol = it.symbol,
            displayName = it.displayName
        )
    }.distinct().sortedBy { it.displayName }.toPersistentList()
