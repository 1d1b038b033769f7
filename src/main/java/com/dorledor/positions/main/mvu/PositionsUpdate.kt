/*
 * Reduces each positions-screen event, together with the current state, to a new state plus
 * optional commands (side-effect work) and an optional effect (a one-off UI action such as
 * navigation or a toast). Init only starts listeners and loaders, and their results come back as
 * further events; for example, OpenPositionsStateUpdated leads to FilterOpenPositions, which comes
 * back as OpenPositionsFiltered. The state covers three pages. The chart statuses of the open and
 * pending pages are linked, and showing one chart can also show the other. Many branches call
 * check() to require a loaded list, so such an event arriving before its data throws
 * IllegalStateException.
 */
package com.dorledor.positions.main.mvu

import com.pellaza.archBase.lce.LceState
import com.pellaza.archBase.lce.getContentOrNull
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.positions.main.mvu.PositionsCommand.CheckTradeStatus
import com.dorledor.positions.main.mvu.PositionsCommand.CloseAllPositions
import com.dorledor.positions.main.mvu.PositionsCommand.CloseOrder
import com.dorledor.positions.main.mvu.PositionsCommand.ClosePosition
import com.dorledor.positions.main.mvu.PositionsCommand.FilterOpenPositions
import com.dorledor.positions.main.mvu.PositionsCommand.InitOpenPositions
import com.dorledor.positions.main.mvu.PositionsCommand.InitPendingOrders
import com.dorledor.positions.main.mvu.PositionsCommand.ListenAccountServerTypeUpdates
import com.dorledor.positions.main.mvu.PositionsCommand.ListenClosingDealsAccountUpdates
import com.dorledor.positions.main.mvu.PositionsCommand.ListenPositionsClosing
import com.dorledor.positions.main.mvu.PositionsCommand.LoadClosingDeals
import com.dorledor.positions.main.mvu.PositionsCommand.LoadPnl
import com.dorledor.positions.main.mvu.PositionsCommand.SaveOpenPositionsFilter
import com.dorledor.positions.main.mvu.PositionsCommand.UpdateChartSettings
import com.dorledor.positions.main.mvu.PositionsCommand.UpdateClosingDealsPeriodFilter
import com.dorledor.positions.main.mvu.PositionsCommand.UpdateSelectedPage
import com.dorledor.positions.main.mvu.PositionsEffect.NavigateToClosingDealDetails
import com.dorledor.positions.main.mvu.PositionsEffect.NavigateToPendingOrderDetails
import com.dorledor.positions.main.mvu.PositionsEffect.NavigateToPositionDetails
import com.dorledor.positions.main.mvu.PositionsEffect.OpenMT4App
import com.dorledor.positions.main.mvu.PositionsEffect.ShowToast
import com.dorledor.positions.main.utils.toFilterSymbols
import com.dorledor.positions.main.utils.toOpenPositionChart
import com.dorledor.positions.main.utils.toPendingOrderChart
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsState.ClosingDealsPnl
import com.dorledor.trading.ui.positions.mvu.PositionsState.ClosingDealsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

/**
 * Holds no fields and has no dependencies, so every result comes only from the given state and
 * event; the one exception is PositionClosed, which also reads the system clock.
 */
class PositionsUpdate @Inject constructor() :
    Update<PositionsState, PositionsEvent, PositionsCommand, PositionsEffect> {

    /**
     * A single when over every event type. Each branch builds one Next from a copied state,
     * followed by a command or a list of commands, or by null and an effect when it only emits a
     * one-off action.
     */
    override fun update(
        state: PositionsState,
        event: PositionsEvent
    ): Next<PositionsState, PositionsCommand, PositionsEffect> {
        return when (event) {
            is PositionsEvent.Init -> {
                // Leaves the state as is and starts five commands: listen for server-type changes,
                // initialise open positions and pending orders, and listen for closing-deals
                // account updates and for positions being closed.
                Next(
                    state,
                    listOf(
                        ListenAccountServerTypeUpdates,
                        InitOpenPositions,
                        InitPendingOrders,
                        ListenClosingDealsAccountUpdates,
                        ListenPositionsClosing
                    )
                )
            }
            is PositionsEvent.AccountServerTypeChanged -> Next(
                state.copy(
                    isDemo = event.isDemo,
                    pageCounts = if (event.isDemo) {
                        // A demo account resets the counts of all three pages to zero; the OPEN
                        // and ORDERS counts are set again later by OpenPositionsFiltered and
                        // PendingOrdersUpdated.
                        listOf(
                            PositionsPage.OPEN to 0,
                            PositionsPage.ORDERS to 0,
                            PositionsPage.CLOSED to 0
                        ).toPersistentList()
                    } else {
                        // For a real account the existing counts stay, so switching from demo back
                        // to real does not reset them here.
                        state.pageCounts
                    }
                )
            )
            is PositionsUiEvent.PageSelected -> {
                // Every page change records the page in state and persists it with
                // UpdateSelectedPage; only CLOSED may also start loading.
                when (event.page) {
                    // These two pages show lists that are kept up to date by the listeners started
                    // at Init, so selecting them needs no load command.
                    PositionsPage.OPEN, PositionsPage.ORDERS -> {
                        Next(
                            state.copy(
                                page = event.page
                            ),
                            UpdateSelectedPage(event.page)
                        )
                    }
                    // Decides whether cached closing deals can be reused or must be fetched again,
                    // based on the shouldReload flag and on demo mode.
                    PositionsPage.CLOSED -> {
                        val closingDealsState = state.closingDeals
                        // When true, no load commands are added. It is true for cached Data whose
                        // shouldReload is false, or for any demo account.
                        val shouldLoadInitialData =
                            (closingDealsState is ClosingDealsState.Data && !closingDealsState.shouldReload) ||
                                    state.isDemo
                        // Example: on a real account with closingDeals Loading and no period
                        // filter, the list holds UpdateSelectedPage, LoadClosingDeals(null, null)
                        // and LoadPnl(null, null); with reusable Data it holds only
                        // UpdateSelectedPage.
                        val commands = mutableListOf<PositionsCommand>().apply {
                            add(UpdateSelectedPage(event.page))
                            if (!shouldLoadInitialData) {
                                add(
                                    LoadClosingDeals(
                                        from = state.periodFilter?.from,
                                        to = state.periodFilter?.to,
                                    )
                                )
                                add(
                                    LoadPnl(
                                        from = state.periodFilter?.from,
                                        to = state.periodFilter?.to,
                                    )
                                )
                            }
                        }.toList()
                        // Reusable Data is kept as shown, with its pnl, but shouldReload is set to
                        // true, so the next selection of CLOSED reloads unless
                        // ClosingDealDetailsClicked clears the flag again in between.
                        val (updatedDeals, updatedPnl) = if (closingDealsState is ClosingDealsState.Data && !closingDealsState.shouldReload) {
                            closingDealsState.copy(
                                shouldReload = true
                            ) to state.pnl
                        } else {
                            // Any other closing-deals state (Loading, Error, or Data already
                            // flagged) switches both the deals and the pnl to loading, to match
                            // the load commands added above.
                            ClosingDealsState.Loading to LceState.Loading.Initial
                        }
                        // The page, deals and pnl are stored together, so the UI never shows the
                        // CLOSED page with old data while a load is pending.
                        Next(
                            state.copy(
                                page = event.page,
                                closingDeals = updatedDeals,
                                pnl = updatedPnl,
                            ),
                            commands
                        )
                    }
                }
            }
            // Picks the chart of the selected page; once that chart is shown,
            // the other page shows the chart of its first item as well.
            is PositionsUiEvent.OpenChartButtonClicked -> {
                // Requires open positions to be loaded even when the ORDERS page is selected,
                // because the linked open chart may be built from them.
                check(state.openPositionsLce is LceState.Content)
                // On the OPEN page the open chart is resolved first, and the pending chart is then
                // derived from it.
                val (openChartStatus, positionsChartStatus) = if (state.page == PositionsPage.OPEN) {
                    // A remembered ticker is looked up by position id; if that position is gone,
                    // or the list has no content, the status stays unchanged. Otherwise the first
                    // position is used.
                    val newOpenStatus: PositionsState.ChartStatus = when (val chartStatus = state.openChartStatus) {
                        is PositionsState.ChartStatus.ButtonWithTicker -> {
                            state.openPositionsLce.getContentOrNull()
                                ?.firstOrNull { it.id == chartStatus.tickerId }?.toOpenPositionChart()
                                ?: state.openChartStatus
                        }
                        else -> state.openPositionsLce.getContentOrNull()
                            ?.firstOrNull()?.toOpenPositionChart() ?: state.openChartStatus
                    }
                    // The pending page follows with its first order, not with any ticker it
                    // remembered; if the open chart did not become ChartShown, the pending status
                    // stays as it was.
                    val newPendingStatus: PositionsState.ChartStatus =
                        if (newOpenStatus is PositionsState.ChartStatus.ChartShown) {
                            state.pendingOrdersLce.getContentOrNull()
                                ?.firstOrNull()?.toPendingOrderChart() ?: state.pendingChartStatus
                        } else {
                            state.pendingChartStatus
                        }
                    newOpenStatus to newPendingStatus
                } else {
                    // Mirror of the OPEN case, matching orders by orderId instead of by position
                    // id.
                    val newPendingStatus: PositionsState.ChartStatus = when (val chartStatus = state.pendingChartStatus) {
                        is PositionsState.ChartStatus.ButtonWithTicker -> {
                            state.pendingOrdersLce.getContentOrNull()
                                ?.firstOrNull { it.orderId == chartStatus.tickerId }?.toPendingOrderChart()
                                ?: state.pendingChartStatus
                        }
                        else -> state.pendingOrdersLce.getContentOrNull()
                            ?.firstOrNull()?.toPendingOrderChart() ?: state.pendingChartStatus
                    }
                    // The open page follows with its first position only when the pending chart is
                    // now shown.
                    val newOpenStatus: PositionsState.ChartStatus =
                        if (newPendingStatus is PositionsState.ChartStatus.ChartShown) {
                            state.openPositionsLce.getContentOrNull()
                                ?.firstOrNull()?.toOpenPositionChart() ?: state.openChartStatus
                        } else {
                            state.openChartStatus
                        }
                    newOpenStatus to newPendingStatus
                }
                // The pair always holds the open status first and the pending status second, and
                // the command persists both in that order.
                Next(
                    state.copy(
                        openChartStatus = openChartStatus,
                        pendingChartStatus = positionsChartStatus
                    ),
                    UpdateChartSettings(openChartStatus, positionsChartStatus)
                )
            }
            is PositionsUiEvent.CloseChartClicked -> {
                // Closing the chart acts on both pages. A shown chart becomes a ButtonWithTicker
                // that keeps the same ticker and display fields, so a later OpenChartButtonClicked
                // reopens the same item by tickerId.
                val newOpenChartStatus = when (state.openChartStatus) {
                    is PositionsState.ChartStatus.ChartShown -> {
                        // The cast cannot fail because this branch matched ChartShown.
                        with(state.openChartStatus as PositionsState.ChartStatus.ChartShown) {
                            PositionsState.ChartStatus.ButtonWithTicker(
                                tickerId = tickerId,
                                symbol = symbol,
                                displayName = displayName,
                                volume = volume,
                                digits = digits,
                            )
                        }
                    }
                    else -> state.openChartStatus
                }
                // Same conversion for the pending page. Hidden, Button and ButtonWithTicker stay
                // unchanged.
                val newPendingChartStatus = when (state.pendingChartStatus) {
                    is PositionsState.ChartStatus.ChartShown -> {
                        with(state.pendingChartStatus as PositionsState.ChartStatus.ChartShown) {
                            PositionsState.ChartStatus.ButtonWithTicker(
                                tickerId = tickerId,
                                symbol = symbol,
                                displayName = displayName,
                                volume = volume,
                                digits = digits,
                            )
                        }
                    }
                    else -> state.pendingChartStatus
                }
                // The statuses are persisted even when neither page had a chart shown, in which
                // case both values equal the previous ones.
                Next(
                    state.copy(
                        openChartStatus = newOpenChartStatus,
                        pendingChartStatus = newPendingChartStatus
                    ),
                    UpdateChartSettings(newOpenChartStatus, newPendingChartStatus)
                )
            }
            is PositionsUiEvent.OpenMT4AppClicked -> Next(
                state,
                null,
                OpenMT4App
            )
            is PositionsUiEvent.NavigateToTradeClicked -> Next(
                state,
                null,
                PositionsEffect.OpenTradeTab
            )
            is PositionsEvent.ChartSettingsUpdated,
            PositionsEvent.ChartPageUpdated -> Next(state)
            // Open positions block
            is PositionsEvent.OpenPositionsStateUpdated -> {
                // The user's chosen symbol filters, compared below with the reduced list to decide
                // whether the selection must be saved again.
                val previousState = state.selectedSymbolFilters
                // Check selected symbols and remove the unavailable ones.
                val updatedSymbolFilters = previousState.filter { filterSymbol ->
                    event.positions.any { position ->
                        position.symbol == filterSymbol.symbol
                    }
                }
                // The available symbols are rebuilt from every position. When they equal the
                // current ones by value, the existing list instance is kept.
                val filterSymbols = event.positions
                    .toFilterSymbols()
                    .let {
                        if (it != state.symbolFilters) {
                            it
                        } else {
                            state.symbolFilters
                        }
                    }
                // The raw, unfiltered positions and the currency are stored here, because
                // OpenPositionsFiltersSaved later filters state.openPositions, not its event's
                // data.
                Next(
                    state.copy(
                        symbolFilters = filterSymbols,
                        openPositions = event.positions.toPersistentList(),
                        currencyCode = event.currency
                    ),
                    if (previousState != updatedSymbolFilters) {
                        // Example: the selection is [EURUSD, GBPUSD] and only EURUSD positions
                        // remain, so [EURUSD] is saved. Filtering happens only after the save
                        // reports back through OpenPositionsFiltersSaved.
                        SaveOpenPositionsFilter(updatedSymbolFilters)
                    } else {
                        // The selection is unchanged, so the new positions are filtered at once
                        // with the current filters.
                        FilterOpenPositions(event.positions, event.currency)
                    }
                )
            }
            is PositionsEvent.OpenPositionsFiltered -> {
                // Keeps the open chart status consistent with the filtered list: a remembered or
                // shown item that is no longer in the list is replaced by the first position.
                val newChartStatus = with(event.positions) {
                    when {
                        // With nothing to chart, even a shown chart is hidden.
                        isEmpty() -> PositionsState.ChartStatus.Hidden
                        // A Hidden status becomes Button once the list has items, and Button stays
                        // Button without gaining a ticker.
                        state.openChartStatus == PositionsState.ChartStatus.Hidden || state.openChartStatus == PositionsState.ChartStatus.Button -> PositionsState.ChartStatus.Button
                        // A remembered ticker survives while its position id is still in the
                        // filtered list.
                        state.openChartStatus is PositionsState.ChartStatus.ButtonWithTicker -> {
                            val buttonWithTickerChartStatus =
                                state.openChartStatus as PositionsState.ChartStatus.ButtonWithTicker
                            if (any { position -> position.id == buttonWithTickerChartStatus.tickerId }) {
                                state.openChartStatus
                            } else {
                                // first() cannot throw here because the empty case returned above.
                                first().let {
                                    PositionsState.ChartStatus.ButtonWithTicker(
                                        tickerId = it.id,
                                        symbol = it.symbol,
                                        displayName = it.name,
                                        volume = it.lots,
                                        digits = it.digits,
                                    )
                                }
                            }
                        }
                        // A shown chart stays on its position while it exists; otherwise the chart
                        // moves to the first position and stays open.
                        state.openChartStatus is PositionsState.ChartStatus.ChartShown -> {
                            val prevChartStatus =
                                state.openChartStatus as PositionsState.ChartStatus.ChartShown
                            if (any { position -> position.id == prevChartStatus.tickerId }) {
                                state.openChartStatus
                            } else {
                                first().toOpenPositionChart()
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                // The OPEN count is the filtered count, not the raw one, and openPositionsLce
                // holds the filtered list that the close-all and chart actions work on.
                Next(
                    state.copy(
                        pageCounts = state.pageCounts.withPageCount(
                            page = PositionsPage.OPEN,
                            count = event.positions.size
                        ),
                        openPositionsLce = LceState.Content(
                            event.positions.toPersistentList()
                        ),
                        openPositionsPnl = event.pnl,
                        openChartStatus = newChartStatus
                    )
                )
            }
            is PositionsEvent.OpenPositionsFiltersSaved -> Next(
                state.copy(selectedSymbolFilters = event.filters.toPersistentList()),
                FilterOpenPositions(state.openPositions, state.currencyCode)
            )
            is PositionsUiEvent.SetOpenPositionsFilterSymbols -> Next(
                state,
                SaveOpenPositionsFilter(event.symbols)
            )
            is PositionsUiEvent.CloseAllDialog -> Next(
                state.copy(
                    closeAllDialogStatus = if (event.closeAll) PositionsState.CloseAllDialogStatus.SHOWN else PositionsState.CloseAllDialogStatus.HIDDEN
                )
            )
            is PositionsUiEvent.ConfirmCloseAllFilteredPositions -> {
                // Copied to a local so that the smart cast lets value be read after the check.
                val openPositionsLce = state.openPositionsLce
                // Throws if open positions are not loaded yet; the close-all action needs a
                // concrete list.
                check(openPositionsLce is LceState.Content)
                // Only the currently filtered positions are closed. The dialog shows loading and
                // isPositionsClosing stays true until CloseAllPositionsSuccess or
                // CloseAllPositionsFailed arrives.
                Next(
                    state.copy(
                        closeAllDialogStatus = PositionsState.CloseAllDialogStatus.LOADING,
                        isPositionsClosing = true
                    ),
                    CloseAllPositions(openPositionsLce.value)
                )
            }
            is PositionsEvent.CloseAllPositionsSuccess -> Next(
                state.copy(
                    closeAllDialogStatus = PositionsState.CloseAllDialogStatus.HIDDEN,
                    isPositionsClosing = false
                )
            )
            is PositionsEvent.CloseAllPositionsFailed -> {
                // On failure the dialog is shown again rather than hidden, so the user can retry,
                // and the message appears as a toast.
                check(state.openPositionsLce is LceState.Content)
                Next(
                    state.copy(
                        closeAllDialogStatus = PositionsState.CloseAllDialogStatus.SHOWN,
                        isPositionsClosing = false
                    ),
                    null,
                    ShowToast(event.message)
                )
            }
            // Close position
            is PositionsUiEvent.ClosePositionClicked -> Next(
                state,
                CheckTradeStatus(event.positionId, true, event.symbol)
            )
            is PositionsEvent.MarketIsClosed -> Next(
                state,
                null,
                ShowToast(event.symbol)
            )
            is PositionsEvent.ProceedToClose -> {
                // isPosition comes from CheckTradeStatus, which is sent with true from
                // ClosePositionClicked and with false from ClosePendingOrderClicked, and picks
                // which id is recorded.
                if (event.isPosition) {
                    // The recorded positionIdToClose stays set until DismissClosingPosition or
                    // ClosePositionSuccess clears it.
                    check(state.openPositionsLce is LceState.Content)
                    Next(
                        state.copy(
                            positionIdToClose = event.id,
                        )
                    )
                } else {
                    // The pending-order path records orderIdToClose, which is cleared by
                    // DismissClosingOrder or CloseOrderSuccess.
                    check(state.pendingOrdersLce is LceState.Content)
                    Next(
                        state.copy(
                            orderIdToClose = event.id,
                        )
                    )
                }
            }
            is PositionsUiEvent.DismissClosingPosition -> {
                // Clears only the id; isPositionClosing is left as it is.
                check(state.openPositionsLce is LceState.Content)
                Next(
                    state.copy(
                        positionIdToClose = null
                    )
                )
            }
            is PositionsEvent.ClosePositionFailed -> {
                // Unlike the success case, positionIdToClose is kept, so the same position stays
                // selected after the error toast.
                check(state.openPositionsLce is LceState.Content)
                Next(
                    state.copy(
                        isPositionClosing = false,
                    ),
                    null,
                    ShowToast(event.message)
                )
            }
            is PositionsEvent.ClosePositionSuccess -> {
                // Success clears both the progress flag and the selected position.
                check(state.openPositionsLce is LceState.Content)
                Next(
                    state.copy(
                        isPositionClosing = false,
                        positionIdToClose = null
                    )
                )
            }
            is PositionsUiEvent.ConfirmClosingPosition -> {
                // isPositionClosing stays true until ClosePositionSuccess or ClosePositionFailed
                // comes back from the ClosePosition command.
                check(state.openPositionsLce is LceState.Content)
                Next(
                    state.copy(
                        isPositionClosing = true
                    ),
                    ClosePosition(
                        positionId = event.positionId,
                        orderType = event.orderType,
                        volume = event.comment,
                        symbol = event.symbol,
                    )
                )
            }
            is PositionsUiEvent.PositionDetailsClicked -> {
                // Navigation only; the state is returned unchanged, but open positions must still
                // be loaded.
                check(state.openPositionsLce is LceState.Content)
                Next(
                    state,
                    null,
                    NavigateToPositionDetails(
                        positionId = event.positionId,
                        symbol = event.symbol
                    )
                )
            }
            is PositionsUiEvent.PositionChartClicked -> {
                // Shows the chart of the clicked position; if the id is not in the list, the open
                // page falls back to a plain Button rather than Hidden.
                check(state.openPositionsLce is LceState.Content)
                val positionChartStatus = state.openPositionsLce.getContentOrNull()
                    ?.firstOrNull { it.id == event.positionId }?.toOpenPositionChart() ?: PositionsState.ChartStatus.Button
                // When the open chart is shown, the pending page opens too. From Button it uses
                // the first order; from ButtonWithTicker it uses the remembered order if present.
                // ChartShown and Hidden stay as they are.
                val newOrdersChartStatus = when (positionChartStatus) {
                    is PositionsState.ChartStatus.ChartShown -> {
                        when (state.pendingChartStatus) {
                            PositionsState.ChartStatus.Button -> {
                                state.pendingOrdersLce.getContentOrNull()
                                    ?.firstOrNull()?.toPendingOrderChart() ?: state.pendingChartStatus
                            }
                            is PositionsState.ChartStatus.ButtonWithTicker -> {
                                val buttonWithTickerChartStatus =
                                    state.pendingChartStatus as PositionsState.ChartStatus.ButtonWithTicker
                                state.pendingOrdersLce.getContentOrNull()
                                    ?.firstOrNull { it.orderId == buttonWithTickerChartStatus.tickerId }?.toPendingOrderChart()
                                    ?: state.pendingChartStatus
                            }
                            is PositionsState.ChartStatus.ChartShown, PositionsState.ChartStatus.Hidden -> state.pendingChartStatus
                        }
                    }
                    else -> state.pendingChartStatus
                }
                // Both statuses are stored and persisted, open first and pending second.
                Next(
                    state.copy(
                        openChartStatus = positionChartStatus,
                        pendingChartStatus = newOrdersChartStatus
                    ),
                    UpdateChartSettings(
                        positionChartStatus,
                        newOrdersChartStatus
                    )
                )
            }
            // Pending orders block
            is PositionsEvent.PendingOrdersUpdated -> {
                // Mirror of OpenPositionsFiltered for orders, matching by orderId and using title
                // as the display name. Orders are stored as received, with no symbol filtering
                // step.
                val orderChartStatus = with(event.orders) {
                    when {
                        isEmpty() -> PositionsState.ChartStatus.Hidden
                        state.pendingChartStatus == PositionsState.ChartStatus.Hidden || state.pendingChartStatus == PositionsState.ChartStatus.Button -> PositionsState.ChartStatus.Button
                        state.pendingChartStatus is PositionsState.ChartStatus.ButtonWithTicker -> {
                            val buttonWithTickerChartStatus =
                                state.pendingChartStatus as PositionsState.ChartStatus.ButtonWithTicker
                            if (any { position -> position.orderId == buttonWithTickerChartStatus.tickerId }) {
                                state.pendingChartStatus
                            } else {
                                first().let {
                                    PositionsState.ChartStatus.ButtonWithTicker(
                                        tickerId = it.orderId,
                                        symbol = it.symbol,
                                        displayName = it.title,
                                        volume = it.lots,
                                        digits = it.digits,
                                    )
                                }
                            }
                        }
                        state.pendingChartStatus is PositionsState.ChartStatus.ChartShown -> {
                            val prevChartStatus =
                                state.pendingChartStatus as PositionsState.ChartStatus.ChartShown
                            if (any { position -> position.orderId == prevChartStatus.tickerId }) {
                                state.pendingChartStatus
                            } else {
                                first().toPendingOrderChart()
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // The ORDERS count and the content are replaced by this update; an empty list
                // gives a count of 0 and a Hidden chart.
                Next(
                    state.copy(
                        pageCounts = state.pageCounts.withPageCount(
                            page = PositionsPage.ORDERS,
                            count = event.orders.size
                        ),
                        pendingOrdersLce = LceState.Content(event.orders.toPersistentList()),
                        pendingChartStatus = orderChartStatus
                    )
                )
            }
            is PositionsUiEvent.ClosePendingOrderClicked -> Next(
                state,
                CheckTradeStatus(event.orderId, false, event.symbol)
            )
            is PositionsUiEvent.DismissClosingOrder -> {
                // Clears only the order id; isOrdersClosing is left as it is.
                check(state.pendingOrdersLce is LceState.Content)
                Next(
                    state.copy(
                        orderIdToClose = null
                    )
                )
            }
            is PositionsUiEvent.ConfirmClosingOrder -> {
                // isOrdersClosing stays true until CloseOrderSuccess or CloseOrderFailed comes
                // back from the CloseOrder command.
                check(state.pendingOrdersLce is LceState.Content)
                Next(
                    state.copy(
                        isOrdersClosing = true
                    ),
                    CloseOrder(
                        orderId = event.orderId,
                        orderType = event.orderType,
                        symbol = event.symbol,
                        volume = event.comment,
                    )
                )
            }
            is PositionsEvent.CloseOrderSuccess -> {
                // Success clears both the progress flag and the selected order.
                check(state.pendingOrdersLce is LceState.Content)
                Next(
                    state.copy(
                        isOrdersClosing = false,
                        orderIdToClose = null
                    )
                )
            }
            is PositionsEvent.CloseOrderFailed -> {
                // Failure keeps orderIdToClose, so the order stays selected after the toast.
                check(state.pendingOrdersLce is LceState.Content)
                Next(
                    state.copy(
                        isOrdersClosing = false
                    ),
                    null,
                    ShowToast(event.message)
                )
            }
            is PositionsUiEvent.PendingOrderDetailsClicked -> {
                // Navigation only; the state is returned unchanged, but pending orders must be
                // loaded.
                check(state.pendingOrdersLce is LceState.Content)
                Next(
                    state,
                    null,
                    NavigateToPendingOrderDetails(
                        orderId = event.orderId,
                        symbol = event.symbol
                    )
                )
            }
            is PositionsUiEvent.PendingOrderChartClicked -> {
                // Copied to a local so that the smart cast lets value be read after the check.
                val lce = state.pendingOrdersLce
                check(lce is LceState.Content)
                // An order id not in the list falls back to Button, the same as for positions.
                val pendingChartStatus = lce.value.firstOrNull { it.orderId == event.orderId }?.toPendingOrderChart()
                    ?: PositionsState.ChartStatus.Button
                // Mirror of PositionChartClicked: a shown pending chart also opens the
                // open-positions chart, from the first position or from the remembered ticker.
                val newPositionsChartStatus = when (pendingChartStatus) {
                    is PositionsState.ChartStatus.ChartShown -> {
                        when (val openChartStatus = state.openChartStatus) {
                            PositionsState.ChartStatus.Button -> state.openPositionsLce.getContentOrNull()
                                ?.firstOrNull()?.toOpenPositionChart() ?: state.openChartStatus
                            is PositionsState.ChartStatus.ButtonWithTicker -> state.openPositionsLce.getContentOrNull()
                                ?.firstOrNull { it.id == openChartStatus.tickerId }?.toOpenPositionChart()
                                ?: state.openChartStatus
                            is PositionsState.ChartStatus.ChartShown, PositionsState.ChartStatus.Hidden -> state.openChartStatus
                        }
                    }
                    else -> state.openChartStatus
                }
                // Although the pending status is computed first, the command still takes the open
                // status first, like every other UpdateChartSettings call.
                Next(
                    state.copy(
                        pendingChartStatus = pendingChartStatus,
                        openChartStatus = newPositionsChartStatus
                    ),
                    UpdateChartSettings(newPositionsChartStatus, pendingChartStatus)
                )
            }
            // Closing deals block
            is PositionsEvent.LoadClosingDealsNextPage -> {
                // Paging needs existing Data, because the current grouped deals and the lastDeal
                // cursor are passed on so the next page can be appended to them.
                val closingDeals = state.closingDeals
                check(closingDeals is ClosingDealsState.Data)
                // The pagination state is set to LOADING while the deals on screen stay visible.
                Next(
                    state.copy(
                        closingDeals = closingDeals.copy(
                            paginationSettings = closingDeals.paginationSettings.copy(
                                state = ClosingDealsState.Data.PaginationState.LOADING,
                            )
                        )
                    ),
                    listOf(
                        LoadClosingDeals(
                            from = state.periodFilter?.from,
                            groupedDeals = closingDeals.deals,
                            lastDeal = closingDeals.paginationSettings.lastDeal,
                        )
                    )
                )
            }
            is PositionsEvent.ClosingDealsLoadingSuccess -> {
                // A non-null lastDeal means there is a cursor for more deals, so pagination is
                // LOADING; null means the end was reached and gives NONE.
                val paginationSettings = ClosingDealsState.Data.PaginationSettings(
                    state = if (event.lastDeal != null) {
                        ClosingDealsState.Data.PaginationState.LOADING
                    } else {
                        ClosingDealsState.Data.PaginationState.NONE
                    },
                    lastDeal = event.lastDeal
                )
                // The whole Data is rebuilt, so isRefreshing and shouldReload take the
                // constructor's values rather than being carried over from the previous Data.
                val closingDeals = ClosingDealsState.Data(
                    deals = event.deals,
                    paginationSettings = paginationSettings,
                    hasMore = event.hasMore,
                    isFirstPage = event.isFirstPage,
                )
                Next(
                    state.copy(
                        closingDeals = closingDeals
                    )
                )
            }
            is PositionsEvent.LoadClosingDealsNextPageFailed -> {
                // Only the pagination state turns to ERROR; the loaded deals and the lastDeal
                // cursor stay, so the next-page request can be made again.
                val closingDeals = state.closingDeals
                check(closingDeals is ClosingDealsState.Data)
                Next(
                    state.copy(
                        closingDeals = closingDeals.copy(
                            paginationSettings = closingDeals.paginationSettings.copy(
                                state = ClosingDealsState.Data.PaginationState.ERROR
                            )
                        )
                    )
                )
            }
            is PositionsEvent.ClosingDealsLoadingFailed -> {
                // A full-load failure replaces any list with Error and shows the message; the pnl
                // is left unchanged.
                Next(
                    state.copy(
                        closingDeals = ClosingDealsState.Error,
                    ),
                    null,
                    ShowToast(event.errorMessage)
                )
            }
            is PositionsEvent.ClosingDealsPtrFailed -> {
                // A failed pull-to-refresh keeps the existing list and only stops the refreshing
                // indicator.
                val deals = state.closingDeals
                check(deals is ClosingDealsState.Data)

                Next(
                    state.copy(
                        closingDeals = deals.copy(isRefreshing = false),
                    ),
                    null,
                    ShowToast(event.errorMessage)
                )
            }
            is PositionsUiEvent.ClosingDealDetailsClicked -> {
                // Clearing shouldReload makes the next selection of CLOSED reuse these deals
                // instead of fetching them again.
                val deals = state.closingDeals
                check(deals is ClosingDealsState.Data)

                Next(
                    state.copy(
                        closingDeals = deals.copy(shouldReload = false),
                    ),
                    null,
                    NavigateToClosingDealDetails(
                        dealId = event.dealId,
                    )
                )
            }
            is PositionsUiEvent.PullToRefreshClosingDeals -> {
                // Unlike try-again, the list stays visible with isRefreshing set, while the pnl is
                // reset to loading. Both loads use the current period bounds, and the deals are
                // loaded with append set to true.
                val deals = state.closingDeals
                check(deals is ClosingDealsState.Data)

                Next(
                    state.copy(
                        closingDeals = deals.copy(isRefreshing = true),
                        pnl = LceState.Loading.Initial
                    ),
                    listOf(
                        LoadClosingDeals(
                            from = state.periodFilter?.from,
                            to = state.periodFilter?.to,
                            append = true,
                        ),
                        LoadPnl(
                            from = state.periodFilter?.from,
                            to = state.periodFilter?.to,
                        )
                    )
                )
            }
            is PositionsUiEvent.ClosingDealsTryAgainClicked,
            PositionsUiEvent.SynchronizeClosingDealsClicked -> {
                // Resets both the deals and the pnl to loading and reloads them with the current
                // period bounds; it has no precondition on the current state.
                Next(
                    state.copy(
                        closingDeals = ClosingDealsState.Loading,
                        pnl = LceState.Loading.Initial
                    ),
                    listOf(
                        LoadClosingDeals(
                            from = state.periodFilter?.from,
                            to = state.periodFilter?.to,
                        ),
                        LoadPnl(
                            from = state.periodFilter?.from,
                            to = state.periodFilter?.to,
                        )
                    )
                )
            }
            is PositionsEvent.ClosingDealsAccountChanged -> {
                // An account change always clears the period filter. When enabled and CLOSED is
                // visible, the data is reset and reloaded without bounds; on other pages takeIf
                // yields null, so the command list is empty.
                if (event.enabled) {
                    val (deals, pnl) = if (state.page == PositionsPage.CLOSED) {
                        ClosingDealsState.Loading to LceState.Loading.Initial
                    } else {
                        state.closingDeals to state.pnl
                    }
                    Next(
                        state.copy(
                            closingDeals = deals,
                            pnl = pnl,
                            periodFilter = null,
                        ),
                        listOfNotNull(
                            LoadClosingDeals().takeIf { state.page == PositionsPage.CLOSED },
                            LoadPnl().takeIf { state.page == PositionsPage.CLOSED }
                        )
                    )
                } else {
                    Next(
                        state.copy(
                            periodFilter = null
                        ),
                    )
                }
            }
            is PositionsEvent.PnlLoadingSuccess -> {
                // Wraps the loaded values into the ClosingDealsPnl shown on the closing-deals
                // page.
                val pnl = ClosingDealsPnl(
                    pnl = event.pnl,
                    pnlSign = event.pnlSign,
                    isSynchronized = event.isPnlSynchronized
                )
                Next(
                    state.copy(
                        pnl = LceState.Content(pnl)
                    )
                )
            }
            is PositionsEvent.PnlLoadingFailed -> {
                // Stores an Error with no details; ClosingDealsLoadPnlTryAgainClicked reloads only
                // the pnl.
                Next(
                    state.copy(
                        pnl = LceState.Error()
                    )
                )
            }
            is PositionsUiEvent.UpdateClosingDealsPeriodFilter -> {
                // In demo mode a new period is ignored: no command is sent and nothing is stored.
                if (state.isDemo) {
                    Next(state)
                } else {
                    Next(
                        state,
                        UpdateClosingDealsPeriodFilter(event.periodFilter)
                    )
                }
            }
            is PositionsEvent.ClosingDealsPeriodFilterUpdateSuccess -> {
                // A reload happens only when Data is shown. Otherwise the state is returned
                // unchanged, and the new filter is not stored in it. A null filter loads both
                // lists without bounds.
                if (state.closingDeals is ClosingDealsState.Data) {
                    Next(
                        state.copy(
                            closingDeals = ClosingDealsState.Loading,
                            pnl = LceState.Loading.Initial,
                            periodFilter = event.filter
                        ),
                        listOf(
                            LoadClosingDeals(
                                from = event.filter?.from,
                                to = event.filter?.to,
                            ),
                            LoadPnl(
                                from = event.filter?.from,
                                to = event.filter?.to,
                            )
                        )
                    )
                } else {
                    Next(
                        state
                    )
                }
            }
            is PositionsUiEvent.ClosingDealsLoadPnlTryAgainClicked -> Next(
                state.copy(
                    pnl = LceState.Loading.Initial
                ),
                listOf(
                    LoadPnl(
                        from = state.periodFilter?.from,
                        to = state.periodFilter?.to,
                    )
                )
            )
            is PositionsUiEvent.ShowPeriodFilterSelector -> Next(state)
            is PositionsUiEvent.ScreenShown,
            is PositionsUiEvent.OpenPositionsFilterDialogShown -> Next(state)
            is PositionsEvent.PositionClosed -> {
                // The upper bound of the period filter decides whether a newly closed position can
                // fall inside the shown range.
                val toClosingDeals = state.periodFilter?.to
                val closingDeals = state.closingDeals
                // Reloads only when CLOSED is visible, deals are loaded, and the period is
                // open-ended or its end is still in the future. A filter end without a date
                // compares against 0, which is never reached, so no reload happens.
                if (state.page == PositionsPage.CLOSED &&
                    closingDeals is ClosingDealsState.Data &&
                    (toClosingDeals == null ||
                            System.currentTimeMillis() <= (toClosingDeals.date?.time ?: 0))
                ) {
                    // The deals stay on screen while the pnl shows loading, and both are fetched
                    // again with the same bounds.
                    Next(
                        state.copy(
                            pnl = LceState.Loading.Initial
                        ),
                        listOf(
                            LoadClosingDeals(
                                from = state.periodFilter?.from,
                                to = toClosingDeals
                            ),
                            LoadPnl(
                                from = state.periodFilter?.from,
                                to = toClosingDeals
                            )
                        )
                    )
                } else {
                    // In any other case, such as another page or a past period end, the closed
                    // position is ignored here.
                    Next(state)
                }
            }
            is PositionsUiEvent.FilterInstrumentClicked -> Next(state)
        }
    }

    /**
     * Returns a copy of the page/count pairs in which every entry for the given page takes the new
     * count; the order stays the same, and if the page is absent the list is unchanged.
     */
    private fun ImmutableList<Pair<PositionsPage, Int>>.withPageCount(
        page: PositionsPage,
        count: Int,
    ) = map {
        // Example: [(OPEN,2),(ORDERS,1),(CLOSED,0)] with ORDERS and 5 gives
        // [(OPEN,2),(ORDERS,5),(CLOSED,0)].
        val (newPage, newCount) = it
        if (newPage == page) {
            newPage to count
        } else {
            newPage to newCount
        }
    }.toPersistentList()
}
