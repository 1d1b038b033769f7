/*
 * Reduces positions-screen events for the onboarding demo, reusing the real positions state and
 * event types but reacting to only three of them. Init issues the command that starts the fake
 * open-position stream. Each open-positions update rewrites the loaded content, the stored list
 * and the OPEN page count. A close-position click emits the effect that moves onboarding on. All
 * other events return the state unchanged, with neither a command nor an effect.
 */
package com.dorledor.onboarding.fakePositions.mvu

import com.pellaza.archBase.lce.LceState
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

import javax.inject.Inject

import kotlinx.collections.immutable.toPersistentList

/**
 * Has no dependencies, so every result depends only on the incoming state and event, and the same
 * pair always yields the same Next.
 */
class FakePositionsUpdate @Inject constructor() : Update<PositionsState, PositionsEvent, FakePositionsCommand, FakePositionsEffect> {

    /**
     * ClosePositionClicked closes nothing here: it keeps the state and only emits
     * NavigateToNextStep. Each remaining event is listed explicitly with no else branch, so all of
     * them fall through to an unchanged Next(state).
     */
    override fun update(state: PositionsState, event: PositionsEvent): Next<PositionsState, FakePositionsCommand, FakePositionsEffect> {
        // Init leaves the state as it is and only requests InitOpenPositions; the handler for that
        // command then feeds OpenPositionsStateUpdated events back into this update.
        return when (event) {
            is PositionsEvent.Init -> Next(state, FakePositionsCommand.InitOpenPositions)
            is PositionsEvent.OpenPositionsStateUpdated -> {
                // The OPEN count is the full list size, e.g. one fake position gives 1, and the
                // empty list sent while the overlay is hidden gives 0.
                val openCount = event.positions.size
                // Maps every existing page entry in its original order, so no page is added or
                // dropped; a state with no OPEN entry keeps all its counts unchanged.
                val pages = state.pageCounts.map { (page, count) ->
                    if (page == PositionsPage.OPEN) {
                        page to openCount
                    } else {
                        page to count
                    }
                }.toPersistentList()
                // The LCE content and openPositions are both built from the same event list, so
                // they show the same positions after this step.
                val openPositions = event.positions.toPersistentList()
                Next(
                    state.copy(
                        openPositionsLce = LceState.Content(openPositions, false),
                        openPositions = event.positions.toPersistentList(),
                        pageCounts = pages,
                    )
                )
            }
            is PositionsUiEvent.ClosePositionClicked -> Next(state, effect = FakePositionsEffect.NavigateToNextStep)
            is PositionsEvent.AccountServerTypeChanged,
            is PositionsEvent.ChartPageUpdated,
            is PositionsEvent.ChartSettingsUpdated,
            is PositionsEvent.CloseOrderFailed,
            is PositionsEvent.CloseOrderSuccess,
            is PositionsEvent.ClosePositionFailed,
            is PositionsEvent.ClosePositionSuccess,
            is PositionsEvent.ClosingDealsAccountChanged,
            is PositionsEvent.ClosingDealsLoadingFailed,
            is PositionsEvent.ClosingDealsLoadingSuccess,
            is PositionsEvent.ClosingDealsPtrFailed,
            is PositionsEvent.LoadClosingDealsNextPage,
            is PositionsEvent.LoadClosingDealsNextPageFailed,
            is PositionsEvent.MarketIsClosed,
            is PositionsEvent.PendingOrdersUpdated,
            is PositionsUiEvent.CloseChartClicked,
            is PositionsUiEvent.ClosePendingOrderClicked,
            is PositionsUiEvent.ClosingDealDetailsClicked,
            is PositionsUiEvent.ClosingDealsTryAgainClicked,
            is PositionsUiEvent.ConfirmClosingOrder,
            is PositionsUiEvent.ConfirmClosingPosition,
            is PositionsUiEvent.DismissClosingOrder,
            is PositionsUiEvent.DismissClosingPosition,
            is PositionsUiEvent.NavigateToTradeClicked,
            is PositionsUiEvent.OpenChartButtonClicked,
            is PositionsUiEvent.OpenMT4AppClicked,
            is PositionsUiEvent.PageSelected,
            is PositionsUiEvent.PendingOrderChartClicked,
            is PositionsUiEvent.PendingOrderDetailsClicked,
            is PositionsUiEvent.PositionChartClicked,
            is PositionsUiEvent.PositionDetailsClicked,
            is PositionsUiEvent.PullToRefreshClosingDeals,
            is PositionsUiEvent.SynchronizeClosingDealsClicked,
            is PositionsEvent.ProceedToClose,
            is PositionsEvent.ClosingDealsPeriodFilterUpdateSuccess,
            is PositionsEvent.PnlLoadingFailed,
            is PositionsEvent.PnlLoadingSuccess,
            is PositionsEvent.PositionClosed,
            is PositionsUiEvent.ClosingDealsLoadPnlTryAgainClicked,
            is PositionsUiEvent.ScreenShown,
            is PositionsUiEvent.UpdateClosingDealsPeriodFilter,
            is PositionsUiEvent.ShowPeriodFilterSelector,
            is PositionsEvent.OpenPositionsFiltered,
            is PositionsEvent.OpenPositionsFiltersSaved,
            is PositionsEvent.CloseAllPositionsFailed,
            is PositionsEvent.CloseAllPositionsSuccess,
            is PositionsUiEvent.CloseAllDialog,
            is PositionsUiEvent.ConfirmCloseAllFilteredPositions,
            is PositionsUiEvent.SetOpenPositionsFilterSymbols,
            is PositionsUiEvent.OpenPositionsFilterDialogShown,
            is PositionsUiEvent.FilterInstrumentClicked -> Next(state)
        }
    }
}
