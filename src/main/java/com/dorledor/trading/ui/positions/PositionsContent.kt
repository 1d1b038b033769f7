/*
 * Renders the positions screen: a toolbar with a title and a filter button that depends on the
 * page, then a tab row and a horizontal pager whose pages show open positions, closed deals or
 * pending orders from the given PositionsState. User actions leave only as events through the
 * dispatcher, and nothing shown here changes PositionsState directly. The onboarding contract's
 * state flow gates pager swiping, the tabs and the open-positions filter click. One remembered
 * boolean created in PositionsContent is passed to the toolbar and to every page, while the
 * open-positions filter sheet keeps its own flag inside the toolbar.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.pellaza.archBase.lce.LceState
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.dialog.FbsBottomSheetDialog
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.positions.common.ui.Filter24
import com.dorledor.trading.ui.positions.common.ui.FilterDot24
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

/**
 * The content slot is drawn at the top of the toolbar, above the title row.
 */
@Composable
fun PositionsContent(
    state: PositionsState,
    contract: TradingOnboardingUiContract,
    dispatcher: UiEventDispatcher<PositionsEvent>,
    content: @Composable () -> Unit,
) {
    // True while the trading UI is available (no onboarding running). It is passed to the toolbar
    // as isScrollEnabled, which gates the open-positions filter click, and it gates the tabs.
    val positionsState = contract.stateFlow.collectAsStateWithLifecycle()
    // Visibility of the filter dialog shared by the toolbar and the pages
    val scrollEnabledState = remember { mutableStateOf(false) }

    // The body is padded by the Scaffold's insets, so the tabs start below the toolbar.
    Scaffold(
        topBar = {
            PositionsToolbar(
                state = state,
                filterDialogVisibleState = scrollEnabledState,
                dispatcher = dispatcher,
                isScrollEnabled = positionsState.value,
                content = content
            )
        },
        containerColor = FbsTheme.colors.background,
        content = { paddingValues ->
            val pagerState = rememberPagerState(PositionsPage.entries.indexOf(state.page)) { state.pageCounts.size }
            val tabsEnabled = remember { derivedStateOf { positionsState.value } }
            LaunchedEffect(pagerState) { syncPagerPage(pagerState, dispatcher) }
            Column(modifier = Modifier.padding(paddingValues)) {
                // The pager starts on the enum index of state.page and has one page per pageCounts
                // entry. Because it is remembered, later changes to state.page do not move it.
                // syncPagerPage is launched once per pager state and restarts only if a new pager
                // state is remembered. The tab row follows pagerState.currentPage,
                // PositionsTabIndicator returns a function invoked with the tab positions, and the
                // empty divider removes the line under the tabs.
                ScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    edgePadding = 0.dp,
                    indicator = { PositionsTabIndicator(pagerState)(it) },
                    divider = {},
                    tabs = { PositionsTabs(state.pageCounts, pagerState, tabsEnabled)() },
                )
                // Swiping follows the contract flow value through tabsEnabled. Page index i is
                // read as PositionsPage.entries[i], so pageCounts has to be ordered like the enum
                // and be no longer than it.
                HorizontalPager(state = pagerState, userScrollEnabled = tabsEnabled.value) {
                    when (PositionsPage.entries[it]) {
                        PositionsPage.OPEN -> OpenPositionsPage(state, scrollEnabledState, contract, dispatcher)
                        // Every page other than OPEN and CLOSED falls through to pending orders.
                        PositionsPage.CLOSED -> ClosingDealsPage(state, scrollEnabledState, dispatcher)
                        else -> PendingOrdersPage(state, scrollEnabledState, dispatcher)
                    }
                }
            }
        }
    )
}

/**
 * Demo accounts are checked before the load state, so they get the MT4 error even while deals
 * load. The other two pages show the spinner first.
 */
@Composable
private fun ClosingDealsPage(
    state: PositionsState,
    filterDialogVisibleState: MutableState<Boolean>,
    dispatcher: UiEventDispatcher<PositionsEvent>
) {
    val closingDealsState = state.closingDeals

    when {
        state.isDemo -> Mt4Error(dispatcher)

        closingDealsState is PositionsState.ClosingDealsState.Loading -> Loading()

        closingDealsState is PositionsState.ClosingDealsState.Data -> {
            // ClosingDealsContent receives the shared flag under the name isError. That is the
            // same value the toolbar sets when its period filter icon is clicked.
            ClosingDealsContent(
                closingDealsState = closingDealsState,
                closingDealsPnl = state.pnl,
                periodFilter = state.periodFilter,
                isError = filterDialogVisibleState,
                dispatcher = dispatcher
            )
        }

        else -> {
            // Error and any other closing-deals state end up here. Retry only dispatches
            // ClosingDealsTryAgainClicked and does not reload anything itself.
            Error(
                onClick = {
                    dispatcher.dispatch(PositionsUiEvent.ClosingDealsTryAgainClicked)
                }
            )
        }
    }
}

/**
 * The demo flag is checked only once content has loaded, so a demo account sees the spinner and
 * then the MT4 error. Any LCE state other than loading or content also shows the MT4 error.
 */
@Composable
fun OpenPositionsPage(
    state: PositionsState,
    filterDialogVisibleState: MutableState<Boolean>,
    contract: TradingOnboardingUiContract,
    dispatcher: UiEventDispatcher<PositionsEvent>
) {
    val openPositions = state.openPositionsLce
    // Kept for as long as this page stays composed, starting at 0.dp, and handed to the content as
    // a writable state.
    val chartHeight = remember { mutableStateOf(0.dp) }
    when (openPositions) {
        is LceState.Loading -> Loading()
        is LceState.Content -> if (!state.isDemo) {
            // A missing pnl is replaced by a default built here, so the content always gets a
            // non-null value.
            OpenPositionsContent(
                positions = openPositions.value,
                positionsPnl = state.openPositionsPnl ?: PositionsState.OpenPositionsPnl("", 0),
                closeAllStatus = state.closeAllDialogStatus,
                isCloseAllLoading = state.isPositionsClosing,
                symbolFilters = state.selectedSymbolFilters,
                closeDialogPositionId = state.positionIdToClose,
                closeDialogInProgress = state.isPositionClosing,
                chartStatus = state.openChartStatus,
                chartHeight = chartHeight,
                dispatcher = dispatcher,
                onboardingContract = contract
            )
        } else {
            // it could be MT4 error
            Mt4Error(dispatcher)
        }
        else -> Mt4Error(dispatcher)
    }
}

/**
 * Follows the same branch order as OpenPositionsPage: the spinner first, the demo check only for
 * loaded content, and the MT4 error for any other LCE state.
 */
@Composable
private fun PendingOrdersPage(
    state: PositionsState,
    filterDialogVisibleState: MutableState<Boolean>,
    dispatcher: UiEventDispatcher<PositionsEvent>
) {
    val pendingOrders = state.pendingOrdersLce
    // Starts at 0.dp and survives recomposition; the content receives it as a writable state.
    val tickerWidthState = remember { mutableStateOf(0.dp) }
    when (pendingOrders) {
        is LceState.Loading -> Loading()
        is LceState.Content -> if (!state.isDemo) {
            PendingOrdersContent(
                chartStatus = state.pendingChartStatus,
                list = pendingOrders.value,
                chartTickerId = state.orderIdToClose,
                isLoading = state.isOrdersClosing,
                tickerWidthState = tickerWidthState,
                dispatcher = dispatcher
            )
        } else {
            // it could be MT4 error
            Mt4Error(dispatcher)
        }
        else -> Mt4Error(dispatcher)
    }
}

/**
 * Draws the content slot, then a 44dp row with the title. A filter icon and its bottom sheet
 * follow only on the closed-deals page without an error, or on the open-positions page with loaded
 * content. On any other page nothing follows the title.
 */
@Composable
private fun PositionsToolbar(
    state: PositionsState,
    filterDialogVisibleState: MutableState<Boolean>,
    dispatcher: UiEventDispatcher<PositionsEvent>,
    isScrollEnabled: Boolean,
    content: @Composable () -> Unit
) {
    // Visibility of the open-positions filter sheet. It is remembered outside the when, so it
    // outlives page switches, and unlike the closed-deals flag it never leaves the toolbar.
    val positionFilterDialogVisibleState = remember {
        mutableStateOf(false)
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        content = {
            content()
            Row(
                modifier = Modifier
                    .height(44.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Text(
                        stringResource(R.string.fbs_2_0_tab_bar_positions_title),
                        Modifier
                            .weight(1f)
                            .padding(end = 8.dp),
                        color = FbsTheme.colors.primaryText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = FbsTheme.typography.body,
                    )


                    when {
                        // The title and the spacer both weigh 1f, so they split the width left
                        // after the icon equally. With 200dp to spare, the title gets 100dp
                        // including its 8dp end padding and ellipsizes past that. When no branch
                        // matches, the title is the only weighted child and takes the whole row.
                        state.page == PositionsPage.CLOSED &&
                        state.closingDeals !is PositionsState.ClosingDealsState.Error -> {
                            Spacer(Modifier.weight(1f))

                            // The dot icon means a period filter is set; null means none.
                            val filterIcon =
                                if (state.periodFilter == null) FbsIcons.Filter24
                                else FbsIcons.FilterDot24

                            // The click raises the shared flag, which opens the sheet below, and
                            // also dispatches ShowPeriodFilterSelector.
                            filterIcon.drawIcon(
                                Modifier
                                    .clip(CircleShape)
                                    .clickable(
                                        onClick = {
                                            filterDialogVisibleState.value = true
                                            dispatcher.dispatch(PositionsUiEvent.ShowPeriodFilterSelector)
                                        }
                                    )
                                    .padding(10.dp)
                            )

                            // Only dismissal lowers the flag. Because the flag is remembered in
                            // PositionsContent, it stays true if the page changes while the sheet
                            // is open.
                            FbsBottomSheetDialog(
                                filterDialogVisibleState.value,
                                onDismiss = { filterDialogVisibleState.value = false }
                            ) {
                                // PositionsToolbarFilterContent returns a function that is invoked
                                // with the sheet's receiver scope; it also receives the flag.
                                PositionsToolbarFilterContent(state, dispatcher, filterDialogVisibleState)(this)
                            }
                        }

                        // This branch needs loaded content, so while open positions load or after
                        // an error no icon is drawn.
                        state.page == PositionsPage.OPEN && state.openPositionsLce is LceState.Content -> {
                            Spacer(Modifier.weight(1f))

                            // The dot icon marks that at least one symbol filter is selected.
                            val filterIcon =
                                if (state.selectedSymbolFilters.isEmpty()) FbsIcons.Filter24
                                else FbsIcons.FilterDot24

                            // Unlike the closed-deals icon, this one only takes clicks while the
                            // contract flow value is true. isScrollEnabled is that value.
                            filterIcon.drawIcon(
                                Modifier
                                    .clip(CircleShape)
                                    .clickable(
                                        enabled = isScrollEnabled,
                                        onClick = {
                                            positionFilterDialogVisibleState.value = true
                                            dispatcher.dispatch(PositionsUiEvent.OpenPositionsFilterDialogShown)
                                        }
                                    )
                                    .padding(10.dp)
                            )

                            // Uses the same show and dismiss pattern as the closed-deals sheet,
                            // but is driven by the toolbar's own flag, so the pages never see it.
                            FbsBottomSheetDialog(
                                positionFilterDialogVisibleState.value,
                                onDismiss = { positionFilterDialogVisibleState.value = false }
                            ) {
                                PositionsToolbarOpenFilterContent(state, dispatcher, positionFilterDialogVisibleState)(this)
                            }
                        }
                    }
                }
            )
        }
    )
}
