/*
 * Lists every user action the positions screen can raise as one sealed set, so a `when` over
 * PositionsUiEvent can be exhaustive without an else branch. The actions fall into groups for open
 * positions, pending orders, closing deals, and filters, dialogs and chart actions. Each is also a
 * PositionsEvent, so it can be passed wherever that type is expected. Click events carry the ids
 * and symbol needed to act on one row. Confirm events also carry the order type and comment chosen
 * in the closing dialog.
 */
package com.dorledor.trading.ui.positions.mvu

import com.dorledor.data.trading.model.OrderTypeResponse

sealed interface PositionsUiEvent : PositionsEvent {
    data class PageSelected(val page: PositionsPage) : PositionsUiEvent
    data object ScreenShown : PositionsUiEvent

    // Open positions
    data class PositionDetailsClicked(val positionId: Long, val symbol: String) : PositionsUiEvent
    data class PositionChartClicked(val positionId: Long) : PositionsUiEvent
    data class ClosePositionClicked(val positionId: Long, val symbol: String) : PositionsUiEvent
    data object DismissClosingPosition : PositionsUiEvent
    /**
     * Carries everything needed to close one position after the user confirms: id, order type,
     * symbol and a free-text comment. DismissClosingPosition is the matching cancel.
     */
    data class ConfirmClosingPosition(
        val positionId: Long,
        val orderType: OrderTypeResponse,
        val symbol: String,
        val comment: String
    ) : PositionsUiEvent
    data object NavigateToTradeClicked : PositionsUiEvent

    // Pending orders
    data class PendingOrderDetailsClicked(val orderId: Long, val symbol: String) : PositionsUiEvent
    data class PendingOrderChartClicked(val orderId: Long) : PositionsUiEvent
    data class ClosePendingOrderClicked(val orderId: Long, val symbol: String) : PositionsUiEvent
    data object DismissClosingOrder : PositionsUiEvent
    data class ConfirmClosingOrder(
        val orderId: Long,
        val orderType: OrderTypeResponse,
        val symbol: String,
        val comment: String
    ) : PositionsUiEvent

    // Closing deals
    data class ClosingDealDetailsClicked(val dealId: Long) : PositionsUiEvent
    data object ClosingDealsTryAgainClicked : PositionsUiEvent
    data object ClosingDealsLoadPnlTryAgainClicked : PositionsUiEvent
    data object PullToRefreshClosingDeals : PositionsUiEvent
    data object ShowPeriodFilterSelector : PositionsUiEvent
    /**
     * The filter may be null; the type allows it, and what null means is left to whoever handles
     * the event.
     */
    data class UpdateClosingDealsPeriodFilter(val periodFilter: PositionsState.ClosingDealsPeriodFilter?) : PositionsUiEvent

    // Filters, dialogs, chart and other actions
    data object FilterInstrumentClicked : PositionsUiEvent
    data object OpenPositionsFilterDialogShown : PositionsUiEvent
    /**
     * The dialog's choice travels as a Boolean in one event instead of separate confirm and cancel
     * events.
     */
    data class CloseAllDialog(val closeAll: Boolean) : PositionsUiEvent
    data class SetOpenPositionsFilterSymbols(val symbols: List<PositionsState.SymbolFilter>, val selectAll: Boolean) : PositionsUiEvent
    data object ConfirmCloseAllFilteredPositions : PositionsUiEvent
    data object OpenChartButtonClicked : PositionsUiEvent
    data object CloseChartClicked : PositionsUiEvent
    data object OpenMT4AppClicked : PositionsUiEvent
    data object SynchronizeClosingDealsClicked : PositionsUiEvent
}
