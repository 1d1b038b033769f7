/*
 * Renders the positions screen: a toolbar, a tab row tied to a horizontal pager with
 * open-positions, pending-orders and closed-deals pages, and a chart sheet laid over the pages.
 * Data comes in as a PositionsState, and user actions go out as events through the dispatcher.
 * Pager swipes and tab clicks both change the pager's current page, which is then reported as a
 * PageSelected event. The chart sheet reads the chart status for the current page and writes its
 * height into a shared Dp state that the open and pending pages receive.
 */
package com.dorledor.positions.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pellaza.archBase.lce.LceState
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.tabs.FbsScrollableTabRow
import com.dorledor.accountSettings.widget.AccountSettingsWidget
import com.dorledor.positions.main.mvu.PositionsEvent
import com.dorledor.positions.main.mvu.PositionsPage
import com.dorledor.positions.main.mvu.PositionsState
import com.dorledor.positions.main.mvu.PositionsUiEvent
import com.dorledor.positions.main.ui.ClosingDeals
import com.dorledor.positions.main.ui.PendingOrdersContent
import com.dorledor.positions.main.ui.PositionsError
import com.dorledor.positions.main.ui.PositionsLoading
import com.dorledor.positions.main.ui.PositionsStub
import com.dorledor.positions.main.ui.PositionsTab
import com.dorledor.positions.main.ui.showOpenPositionsContent
import com.dorledor.tradingViewChart.sheet.ChartSheet
import com.dorledor.tradingViewChart.sheet.ChartSheetWidget
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch

/**
 * Top bar with the account settings widget, tagged with analytics id and name for the current
 * page, followed by a single-line screen title row.
 */
@Composable
fun PositionsToolbar(
    state: PositionsState,
    analytics: TabAnalytics
) = Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Both values are derived from state.currentPage, so the widget reports whichever page the
    // state holds at recomposition.
    AccountSettingsWidget(
        screenId = analytics.pageId(state.currentPage),
        screenName = analytics.pageName(state.currentPage),
    )
    Row(
        modifier = Modifier
            .height(44.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all remaining row width, and it ellipsizes at one line.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            text = stringResource(id = R.string.fbs_2_0_tab_bar_positions_title),
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Loading shows a spinner, and Content shows the list unless the stub flag is set. Any other
 * LceState falls through to the stub, so this page offers no retry.
 */
@Composable
fun OpenPositionsPage(
    state: PositionsState,
    dpState: MutableState<Dp>,
    dispatcher: UiEventDispatcher<PositionsEvent>
) {
    // Binding the state to a val lets the Content branch smart-cast and read content.
    when (val openPositions = state.openPositionsState) {
        is LceState.Loading -> PositionsLoading()
        is LceState.Content -> when {
            // The stub flag is only checked once content exists, so while loading, the spinner
            // wins even if the flag is set.
            !state.isStubShown -> {
                // dpState carries the chart sheet height so the list can react to it.
                showOpenPositionsContent(
                    state.chartStatus,
                    state.isSwipeMode,
                    openPositions.content,
                    state.selectedOpenPosition,
                    dpState,
                    dispatcher
                )
            }
            else -> PositionsStub(dispatcher)
        }
        else -> {
            PositionsStub(dispatcher)
        }
    }
}

/**
 * Same structure as OpenPositionsPage, but it reads the pending-order fields: pendingOrdersState,
 * pendingOrdersChartStatus, isOrdersSwipeMode and selectedPendingOrder.
 */
@Composable
fun PendingOrdersPage(
    state: PositionsState,
    dpState: MutableState<Dp>,
    dispatcher: UiEventDispatcher<PositionsEvent>

) {
    when(val pendingOrders = state.pendingOrdersState) {
        is LceState.Loading -> PositionsLoading()
        is LceState.Content -> when {
            !state.isStubShown -> {
                PendingOrdersContent(
                    state.pendingOrdersChartStatus,
                    state.isOrdersSwipeMode,
                    pendingOrders.content,
                    state.selectedPendingOrder,
                    dpState,
                    dispatcher
                )
            }
            else -> PositionsStub(dispatcher)
        }
        else -> {
            PositionsStub(dispatcher)
        }
    }
}

/**
 * Checks run in a different order from the other pages: the stub flag comes first and overrides
 * even Loading. Any state other than Loading or Data shows an error view whose button dispatches
 * ClosingDealsTryAgainClicked.
 */
@Composable
fun ClosingDealsPage(
    state: PositionsState,
    dispatcher: UiEventDispatcher<PositionsEvent>
) {
    val closingDeals = state.closingDealsState
    when {
        state.isStubShown -> PositionsStub(dispatcher)
        closingDeals is PositionsState.ClosingDealsState.Loading -> PositionsLoading()
        closingDeals is PositionsState.ClosingDealsState.Data -> {
            ClosingDeals(
                state = closingDeals,
                dispatcher = dispatcher
            )
        }
        else -> {
            PositionsError(onClick = {
                dispatcher.dispatch(PositionsUiEvent.ClosingDealsTryAgainClicked)
            })
        }
    }
}

/**
 * Screen body: the scaffold hosts the tabs and pager, and a Box stacks the chart widgets over them
 * so the sheet can cover the page.
 */
@Composable
fun Content(
    state: PositionsState,
    dispatcher: UiEventDispatcher<PositionsEvent>,
    analytics: TabAnalytics
) {
    Scaffold(
        topBar = { PositionsToolbar(state, analytics) },
        containerColor = FbsTheme.colors.background,
    ) { values ->
        val dpState = remember { mutableStateOf(0.dp) }
        Box(
            modifier = Modifier
                .padding(values)
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Pager index i is treated as PositionsPage.values()[i] throughout, so tabsList
                // must follow the enum's declaration order. For example, if currentPage is the
                // second declared constant, the pager opens at index 1. pageCount is a lambda, so
                // it rereads tabsList.size when the list changes.
                val pagerState = rememberPagerState(
                    initialPage = PositionsPage.values().indexOf(state.currentPage),
                    pageCount = { state.tabsList.size }
                )
                // Keyed on pagerState, so there is one collector per pager. snapshotFlow emits the
                // current page at start and again on each change. This means a PageSelected is
                // dispatched on first composition too, and that event keeps state.currentPage in
                // step with the pager.
                LaunchedEffect(pagerState) {
                    snapshotFlow { pagerState.currentPage }.collect { pageIndex ->
                        dispatcher.dispatch(PositionsUiEvent.PageSelected(PositionsPage.values()[pageIndex]))
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                // The selected index follows the pager, not state.currentPage. The indicator is
                // offset to the selected tab and shifted 16.dp. Tab clicks jump the pager with
                // scrollToPage, without animation, and dispatch nothing themselves. The
                // PageSelected event comes from the snapshotFlow collector above.
                FbsScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    edgePadding = 0.dp,
                    tabSpacing = 0.dp,
                    divider = {},
                    indicator = { tabPositions ->
                        TabRowDefaults.SecondaryIndicator(
                            modifier = Modifier
                                .tabIndicatorOffset(tabPositions[pagerState.currentPage])
                                .padding(start = 16.dp),
                            color = FbsTheme.colors.accent
                        )
                    },
                    tabs = {
                        val scope = rememberCoroutineScope()
                        state.tabsList.forEachIndexed { index, pair ->
                            PositionsTab(
                                pagerState = pagerState,
                                index = index,
                                tab = pair,
                                onClick = { scope.launch { pagerState.scrollToPage(index) } }
                            )
                        }
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Each page index is mapped to its enum constant to pick the page. The
                // closed-deals page does not receive dpState.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxHeight()
                ) {
                    when (PositionsPage.values()[it]) {
                        PositionsPage.OPEN -> OpenPositionsPage(state, dpState, dispatcher)
                        PositionsPage.PENDING -> PendingOrdersPage(state, dpState, dispatcher)
                        PositionsPage.CLOSED -> ClosingDealsPage(state, dispatcher)
                    }
                }
            }
            // Chosen from state.currentPage, which is updated by the dispatched PageSelected
            // events, not read from the pager directly. Any page other than OPEN or PENDING gets
            // Hidden, so no chart controls show there.
            val chartStatus = when (state.currentPage) {
                PositionsPage.OPEN -> state.chartStatus
                PositionsPage.PENDING -> state.pendingOrdersChartStatus
                else -> PositionsState.ChartStatus.Hidden
            }

            // The trade button shows for both Button and ButtonWithTicker. A ticker label is
            // passed only for ButtonWithTicker and is null otherwise.
            ChartSheetWidget(
                isTradeButtonVisible = chartStatus is PositionsState.ChartStatus.Button
                    || chartStatus is PositionsState.ChartStatus.ButtonWithTicker,
                ticker = (chartStatus as? PositionsState.ChartStatus.ButtonWithTicker)?.label,
                openChart = { dispatcher.dispatch(PositionsUiEvent.OpenChartButtonClicked) }
            )
            // Each argument first takes the ChartShown field, then the ButtonWithTicker field,
            // then an empty default, so the sheet is primed with data before it opens. It is
            // visible only for ChartShown, and orders come only from ChartShown.
            ChartSheet(
                ticker = (chartStatus as? PositionsState.ChartStatus.ChartShown)?.ticker
                    ?: (chartStatus as? PositionsState.ChartStatus.ButtonWithTicker)?.name.orEmpty(),
                group = (chartStatus as? PositionsState.ChartStatus.ChartShown)?.group
                    ?: (chartStatus as? PositionsState.ChartStatus.ButtonWithTicker)?.group.orEmpty(),
                chartId = (chartStatus as? PositionsState.ChartStatus.ChartShown)?.chartId
                    ?: (chartStatus as? PositionsState.ChartStatus.ButtonWithTicker)?.chartId ?: 0,
                modifier = Modifier.padding(top = 156.dp),
                isVisible = chartStatus is PositionsState.ChartStatus.ChartShown,
                onDismiss = { dispatcher.dispatch(PositionsUiEvent.CloseChartClicked) },
                // Keeps the pages informed about the current sheet height.
                onHeightChange = { dpState.value = it },
                context = "positions",
                screen = "open positions",
                orders = (chartStatus as? PositionsState.ChartStatus.ChartShown)?.orders ?: persistentListOf(),
            )
        }
    }
}

/**
 * Previews the full screen with the closed-deals state, the preview dispatcher and fake analytics.
 */
@Preview
@Composable
private fun ClosingDealsPreview() {
    FbsPreview {
        Content(
            state = closedPreview,
            dispatcher = PositionsUiDisptacherPreview,
            analytics = FakeAnalytics,
        )
    }
}

/**
 * Same full-screen preview, but with the open-positions state.
 */
@Preview
@Composable
private fun OpenPositionsPreview() {
    FbsPreview {
        Content(
            state = openPreview,
            dispatcher = PositionsUiDisptacherPreview,
            analytics = FakeAnalytics,
        )
    }
}

/**
 * Same full-screen preview, but with the pending-orders state.
 */
@Preview
@Composable
private fun PendingOrdersPreview() {
    FbsPreview {
        Content(
            state = ordersPreview,
            dispatcher = PositionsUiDisptacherPreview,
            analytics = FakeAnalytics,
        )
    }
}
