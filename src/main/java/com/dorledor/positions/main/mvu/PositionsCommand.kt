/*
 * Lists the commands the positions screen's logic issues to its handlers. Objects carry no data,
 * and classes carry the arguments their work needs.
 */
package com.dorledor.positions.main.mvu

import com.pellaza.coreNetwork.serialization.DateRfc
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.trading.ui.positions.mvu.PositionsState
import kotlinx.collections.immutable.ImmutableList

/**
 * Being sealed, every implementation is one of the members listed here.
 */
sealed interface PositionsCommand {
    object ListenAccountServerTypeUpdates : PositionsCommand
    /**
     * volume and symbol have no defaults and must always be supplied.
     */
    class ClosePosition(
        val positionId: Long,
        val orderType: OrderTypeResponse,
        val volume: String,
        val symbol: String,
    ) : PositionsCommand

    class CheckTradeStatus(
        val id: Long,
        val isPosition: Boolean,
        val symbol: String,
    ) : PositionsCommand

    /**
     * Has the same fields as ClosePosition, but symbol comes before volume, so positional calls
     * must follow this order.
     */
    class CloseOrder(
        val orderId: Long,
        val orderType: OrderTypeResponse,
        val symbol: String,
        val volume: String,
    ) : PositionsCommand


    /**
     * Carries the full UI models of the positions to close, not just their ids.
     */
    class CloseAllPositions(val positions: List<PositionsState.OpenPositionUi>) : PositionsCommand
    object ListenClosingDealsAccountUpdates : PositionsCommand
    class SaveOpenPositionsFilter(val filters: List<PositionsState.SymbolFilter>) : PositionsCommand
    class UpdateSelectedPage(val page: PositionsPage) : PositionsCommand
    object InitOpenPositions : PositionsCommand
    object ListenPositionsClosing : PositionsCommand
    object InitPendingOrders : PositionsCommand
    /**
     * Every argument has a default, so a bare LoadClosingDeals() passes null for from, to,
     * groupedDeals and lastDeal, and false for append.
     */
    class LoadClosingDeals(
        val from: DateRfc? = null,
        val to: DateRfc? = null,
        val groupedDeals: ImmutableList<PositionsState.ClosingDealsGroupedByDate>? = null,
        val lastDeal: PositionsState.ClosingDealsState.Data.LastDeal? = null,
        val append: Boolean = false,
    ) : PositionsCommand

    class LoadPnl(
        val from: DateRfc? = null,
        val to: DateRfc? = null,
    ) : PositionsCommand

    class UpdateClosingDealsPeriodFilter(val periodFilter: PositionsState.ClosingDealsPeriodFilter?) : PositionsCommand
    /**
     * Carries both the previous chart status and the new one.
     */
    class UpdateChartSettings(
        val previousStatus: PositionsState.ChartStatus,
        val chartStatus: PositionsState.ChartStatus,
    ) : PositionsCommand

    /**
     * The filtering input travels whole in the command: the position list together with the query
     * string.
     */
    class FilterOpenPositions(val positions: List<PositionsState.OpenPositionUi>, val query: String) : PositionsCommand
}
