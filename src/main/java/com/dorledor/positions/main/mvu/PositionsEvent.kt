/*
 * Defines every event the positions screen's MVU loop can receive, whether it comes from the UI or
 * from background work. Most cases carry the results of async work, such as updated lists of open
 * positions or pending orders, the outcome of closing a position or order, and pages of closing
 * deals. The UI-driven cases in PositionsUiEvent extend this same interface, so a single handler
 * can match over both groups.
 */
package com.dorledor.positions.main.mvu

sealed interface PositionsEvent {
    data object Init : PositionsEvent

    data class OpenPositionsStateUpdated(
        val positions: List<PositionsState.OpenPositionUi>
    ) : PositionsEvent

    data class PendingOrdersUpdated(
        val orders: List<PositionsState.PendingOrderUi>
    ) : PositionsEvent

    /**
     * The success and failure messages for closing are nullable, so a handler has to cope with an
     * event that carries no text.
     */
    data class ClosePositionSuccess(
        val successMessage: String?
    ) : PositionsEvent

    data class ClosePositionFailed(
        val errorMessage: String?
    ) : PositionsEvent

    /**
     * The positionId is paired with fullClose, so the close request says whether the whole
     * position is meant to close.
     */
    data class ProceedToClose(
        val positionId: Long,
        val fullClose: Boolean
    ) : PositionsEvent

    data class CloseOrderSuccess(
        val successMessage: String?
    ) : PositionsEvent

    data class CloseOrderFailed(
        val errorMessage: String?
    ) : PositionsEvent

    data object LoadClosingDealsNextPage : PositionsEvent
    data object LoadClosingDealsNextPageFailed : PositionsEvent

    /**
     * Each page of deals arrives together with hasMore and a nullable lastDeal, so the paging
     * position can be updated in the same step as the list.
     */
    data class ClosingDealsLoadingSuccess(
        val deals: List<PositionsState.ClosingDealUi>,
        val hasMore: Boolean,
        val lastDeal: PositionsState.ClosingDealsState.Data.LastDeal?
    ) : PositionsEvent

    data class MarketIsClosed(
        val message: String
    ) : PositionsEvent

    data class ClosingDealsLoadingFailed(
        val errorMessage: String,
    ) : PositionsEvent

    /**
     * A pull-to-refresh failure has its own case, separate from ClosingDealsLoadingFailed, and
     * both require a non-null message.
     */
    data class ClosingDealsPtrFailed(
        val errorMessage: String,
    ) : PositionsEvent

    data object ChartPageUpdated : PositionsEvent

    data class AccountServerTypeChanged(val serverTypeChanged: Boolean) : PositionsEvent

    data object ChartSettingsUpdated : PositionsEvent

    data class ClosingDealsAccountChanged(val accountChanged: Boolean) : PositionsEvent
}
