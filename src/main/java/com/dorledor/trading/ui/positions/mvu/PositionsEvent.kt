/*
 * Lists every message the positions screen can receive: loaded open positions, pending orders and
 * PnL, paged closing-deal results, outcomes of closing positions or orders, filter changes and
 * chart updates. Events without data are data objects, so each is a single instance with a
 * readable toString. Events with data are plain classes, so they use reference equality and two
 * separately built events never compare equal.
 */
package com.dorledor.trading.ui.positions.mvu

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

sealed interface PositionsEvent {
    data object Init : PositionsEvent
    class AccountServerTypeChanged(val isDemo: Boolean) : PositionsEvent
    class OpenPositionsStateUpdated(
        val positions: List<PositionsState.OpenPositionUi>,
        val currency: String,
    ) : PositionsEvent
    class OpenPositionsFiltered(
        val positions: List<PositionsState.OpenPositionUi>,
        val pnl: PositionsState.OpenPositionsPnl,
    ) : PositionsEvent
    class PendingOrdersUpdated(val orders: List<PositionsState.PendingOrderUi>) : PositionsEvent
    /**
     * pnl arrives as a ready-made String, while its sign is a separate Int.
     */
    class PnlLoadingSuccess(val pnl: String, val pnlSign: Int, val isPnlSynchronized: Boolean) : PositionsEvent
    /**
     * message is a constructor parameter copied into a property, and it is null when no text is
     * passed.
     */
    class CloseAllPositionsFailed(message: String? = null) : PositionsEvent {
        val message: String? = message
    }
    data object CloseAllPositionsSuccess : PositionsEvent
    data object PnlLoadingFailed : PositionsEvent
    class ClosingDealsLoadingSuccess(
        deals: PersistentList<PositionsState.ClosingDealsGroupedByDate>,
        val isFirstPage: Boolean,
        val lastDeal: PositionsState.ClosingDealsState.Data.LastDeal?,
        val hasMore: Boolean,
    ) : PositionsEvent {
        /**
         * Deals are received as a PersistentList but exposed only as ImmutableList, so readers of
         * the event cannot get modified copies through the public type.
         */
        val deals: ImmutableList<PositionsState.ClosingDealsGroupedByDate> = deals
    }
    class ClosingDealsLoadingFailed(val errorMessage: String) : PositionsEvent
    class ClosingDealsAccountChanged(val enabled: Boolean) : PositionsEvent
    class ClosingDealsPeriodFilterUpdateSuccess(val filter: PositionsState.ClosingDealsPeriodFilter?) : PositionsEvent
    class ClosingDealsPtrFailed(val errorMessage: String) : PositionsEvent
    data object LoadClosingDealsNextPage : PositionsEvent
    data object LoadClosingDealsNextPageFailed : PositionsEvent
    class ProceedToClose(val id: Long, val isPosition: Boolean) : PositionsEvent
    data object ClosePositionSuccess : PositionsEvent
    class ClosePositionFailed(val message: String?) : PositionsEvent
    class CloseOrderFailed(val message: String?) : PositionsEvent
    data object CloseOrderSuccess : PositionsEvent
    data object PositionClosed : PositionsEvent
    class OpenPositionsFiltersSaved(val filters: List<PositionsState.SymbolFilter>) : PositionsEvent
    class MarketIsClosed(val symbol: String, val isHoliday: Boolean) : PositionsEvent
    data object ChartSettingsUpdated : PositionsEvent
    data object ChartPageUpdated : PositionsEvent
}
