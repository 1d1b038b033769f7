/*
 * Map positions UI models into chart and filter models, and format position titles and day
 * boundaries. Open positions and pending orders each become a ChartShown status holding a single
 * TradingViewOrder marker labelled buy or sell. Open positions also yield a sorted, de-duplicated
 * list of symbol filters. The day-boundary extensions move a millisecond timestamp to local
 * midnight or to the last millisecond of its day, and the PnL loader uses them to build its
 * request range.
 */
package com.dorledor.positions.main.utils

import com.pellaza.archBase.extensions.getFormattedFixed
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
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The position id becomes the chart's tickerId, and any direction other than BUY is labelled as a
 * sell.
 */
fun PositionsState.OpenPositionUi.toOpenPositionChart(): PositionsState.ChartStatus.ChartShown {
    return PositionsState.ChartStatus.ChartShown(
        tickerId = id,
        symbol = symbol,
        displayName = name,
        volume = lots,
        digits = digits,
        orders = persistentListOf(
            TradingViewOrder(
                price = price,
                type = if (direction == PositionsState.OrderType.BUY) {
                    "▲ Buy"
                } else {
                    "▼ Sell"
                }
            )
        ),
    )
}

/**
 * Uses orderId as tickerId and title as displayName; the label compares orderTypeText to BUY, so
 * every other value shows as a sell.
 */
fun PositionsState.PendingOrderUi.toPendingOrderChart(): PositionsState.ChartStatus.ChartShown {
    return PositionsState.ChartStatus.ChartShown(
        tickerId = orderId,
        symbol = symbol,
        displayName = title,
        volume = lots,
        digits = digits,
        orders = persistentListOf(
            TradingViewOrder(
                price = price,
                type = if (orderTypeText == PositionsState.OrderType.BUY) {
                    "▲ Buy"
                } else {
                    "▼ Sell"
                }
            )
        ),
    )
}

fun formatPositionTitle(
    symbol: String,
    volume: BigDecimal,
    orderType: OrderTypeResponse,
    resourcesInteractor: IResourcesInteractor,
): String {
    // The type label is a localised string resource chosen from the order type.
    val typeString = resourcesInteractor.getString(TradingUtils.orderTypeToStringRes(orderType))
    // The volume is passed both as a float and as a string fixed to three decimals, and
    // formatFloatString decides how the two are combined.
    val formattedVolume = resourcesInteractor.formatFloatString(
        volume.toFloat(),
        volume.getFormattedFixed(3),
    )
    // The title is the normalized symbol, the type label and the volume, separated by single
    // spaces.
    return "${symbol.normalizeSymbol()} $typeString $formattedVolume"
}

fun List<PositionsState.OpenPositionUi>.toFilterSymbols() : PersistentList<PositionsState.SymbolFilter> =
    map {
        // distinct relies on SymbolFilter equality, so positions with the same symbol and name
        // collapse into one entry before sorting by display name.
        PositionsState.SymbolFilter(
            symbol = it.symbol,
            displayName = it.name
        )
    }.distinct().sortedBy { it.displayName }.toPersistentList()

/** Start (00:00:00.000) of this moment's day, in the device's time zone. */
fun Long.startOfDayMillis(): Long = Calendar.getInstance().apply {
    // this@startOfDayMillis is the receiver Long; a bare this inside apply would refer to the
    // Calendar.
    timeInMillis = this@startOfDayMillis
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/** Last millisecond (23:59:59.999) of this moment's day, in the device's time zone. */
fun Long.endOfDayMillis(): Long = startOfDayMillis() + TimeUnit.DAYS.toMillis(1) - 1
