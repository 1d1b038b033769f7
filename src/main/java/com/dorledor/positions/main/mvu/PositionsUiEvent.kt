/*
 * Lists the user actions on the positions screen as events. Because PositionsUiEvent extends
 * PositionsEvent, each action enters the same event stream as the results of background work. The
 * actions are grouped by page and chart, open positions, pending orders, the MT4 app and closing
 * deals. Most cases carry the id of the item they act on, and some also carry its symbol.
 */
package com.dorledor.positions.main.mvu

import com.dorledor.data.trading.model.OrderTypeResponse

sealed interface PositionsUiEvent : PositionsEvent {
    // Page and chart events
    data class PageSelected(val page: PositionsPage) : PositionsUiEvent

    data object OpenChartButtonClicked : PositionsUiEvent

    data object CloseChartClicked : PositionsUiEvent

    // Position events
    data class PositionChartClicked(
        val positionId: Long,
    ) : PositionsUiEvent

    data class PositionDetailsClicked(
        val positionId: Long,
        val symbol: String,
    ) : PositionsUiEvent

    data class ClosePositionClicked(
        val positionId: Long,
        val symbol: String
    ) : PositionsUiEvent

    /**
     * The confirm step repeats the id and symbol from ClosePositionClicked and adds an
     * OrderTypeResponse and a free-text comment, so it holds everything needed to send the close
     * request.
     */
    data class ConfirmClosingPosition(
        val positionId: Long,
        val orderType: OrderTypeResponse,
        val symbol: String,
        val comment: String
    ) : PositionsUiEvent

    /**
     * Dismissal carries no id, because at most one close dialog is answered at a time.
     */
    data object DismissClosingPosition : PositionsUiEvent

    // Pending order events
    data class PendingOrderDetailsClicked(
        val orderId: Long,
        val symbol: String,
    ) : PositionsUiEvent

    data class ClosePendingOrderClicked(
        val orderId: Long,
        val symbol: String
    ) : PositionsUiEvent

    /**
     * Mirrors ConfirmClosingPosition but is keyed by orderId, so pending orders and positions can
     * never be confused by id.
     */
    data class ConfirmClosingOrder(
        val orderId: Long,
        val orderType: OrderTypeResponse,
        val symbol: String,
        val comment: String
    ) : PositionsUiEvent

    data object DismissClosingOrder : PositionsUiEvent

    data class PendingOrderChartClicked(
        val orderId: Long,
    ) : PositionsUiEvent

    // MT4 app events
    data object OpenMT4AppClicked : PositionsUiEvent

    // Closing deals events
    data class ClosingDealDetailsClicked(
        val dealId: Long,
    ) : PositionsUiEvent

    /**
     * Three separate triggers can reload closing deals: a retry after a failure, an explicit
     * synchronize, and pull-to-refresh.
     */
    data object ClosingDealsTryAgainClicked : PositionsUiEvent

    data object SynchronizeClosingDealsClicked : PositionsUiEvent

    data object PullToRefreshClosingDeals : PositionsUiEvent
}
