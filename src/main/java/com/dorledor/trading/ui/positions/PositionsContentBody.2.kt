/*
 * Draws the positions screen as a tab row above a horizontal pager, with the chart button and
 * chart sheet layered over them in one Box. Everything shown is read from PositionsState. User
 * actions are not applied locally: they go out as events through the dispatcher, and changes
 * return as a new state. The pager state and dispatcher are handed to pagerEffect. The remembered
 * leftTicketIncreasedSize links the chart sheet, which writes it, with the open and pending pages,
 * which receive it.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.tabs.FbsScrollableTabRow
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.tradingViewChart.sheet.ChartSheet
import com.dorledor.tradingViewChart.sheet.OpenChartSheetButton
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

import kotlinx.collections.immutable.persistentListOf

/**
 * scrollEnabledState is read by both the tab row and the pager, so both are locked or unlocked
 * together. filterVisibleState goes only to the closing deals page.
 */
class PositionsContentBody(
    private val positionsState: PositionsState,
    private val dispatcher: UiEventDispatcher<PositionsEvent>,
    private val scrollEnabledState: State<Boolean>,
    private val contract: TradingOnboardingUiContract,
    private val filterVisibleState: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Starts at 0.dp and survives recomposition. Only the ChartSheet callback below writes it.
        val leftTicketIncreasedSize = remember { mutableStateOf(0.dp) }
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                val tabs = positionsState.tabs
                val pages = PositionsPage.pages
                // Used only as the pager's starting page, because rememberPagerState keeps its own
                // current page after the first composition.
                val selectedTabIndex = pages.indexOf(positionsState.selectedPage)
                // The lambda reads tabs.size on each call. Pager content indexes
                // PositionsPage.pages, so tabs and pages must match in count and order. With three
                // pages, the pager never asks for an index past 2.
                val pageCount = remember(positionsState) { positionsState.tabs::size }
                val pagerState: PagerState = rememberPagerState(initialPage = selectedTabIndex, pageCount = pageCount)
                // Keyed on pagerState, so the effect starts once and restarts only if a new pager
                // state object is created.
                LaunchedEffect(key1 = pagerState) { pagerEffect(pagerState, dispatcher) }
                Spacer(modifier = Modifier.height(16.dp))
                // Selection follows pagerState.currentPage rather than
                // positionsState.selectedPage, so the highlighted tab moves as soon as the user
                // swipes.
                FbsScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    modifier = Modifier,
                    titles = { PositionsTabTitles(pagerState) },
                    indicator = {},
                    contents = {
                        PositionsTabContents(
                            tabs = tabs,
                            pagerState = pagerState,
                            scrollEnabled = scrollEnabledState.value
                        )
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Each page index maps to one PositionsPage entry. The three pages share the same
                // state and dispatcher.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxHeight(),
                    userScrollEnabled = scrollEnabledState.value
                ) { index ->
                    when (PositionsPage.pages[index]) {
                        PositionsPage.OPEN -> OpenPositionsPage(
                            positionsState = positionsState,
                            leftTicketIncreasedSize = leftTicketIncreasedSize,
                            contract = contract,
                            dispatcher = dispatcher,
                        )
                        PositionsPage.PENDING -> PendingOrdersPage(
                            positionsState = positionsState,
                            leftTicketIncreasedSize = leftTicketIncreasedSize,
                            dispatcher = dispatcher
                        )
                        PositionsPage.CLOSING -> ClosingDealsPage(
                            positionsState = positionsState,
                            filterVisibleState = filterVisibleState,
                            dispatcher = dispatcher,
                        )
                    }
                }
            }
            // The closed deals page never offers a chart.
            val chartStatus = when (positionsState.selectedPage) {
                // Open and pending pages each carry their own chart status, so switching tabs can
                // switch between button, sheet or nothing.
                PositionsPage.OPEN -> positionsState.openStatus
                PositionsPage.PENDING -> positionsState.pendingStatus
                PositionsPage.CLOSING -> PositionsState.ChartStatus.Hidden
            }
            // Both the Button and ButtonWithTicker variants show the button. Only ButtonWithTicker
            // also supplies a ticker; otherwise the ticker is null.
            val chartButtonShown = chartStatus is PositionsState.ChartStatus.Button ||
                    chartStatus is PositionsState.ChartStatus.ButtonWithTicker
            val chartTicker = (chartStatus as? PositionsState.ChartStatus.ButtonWithTicker)?.ticker
            val chartSheetShown = chartStatus is PositionsState.ChartStatus.ChartShown
            // The symbol, description and digits come from ChartShown or ButtonWithTicker. Any
            // other status yields InstrumentSymbol.empty, "" and 0. For example, a
            // ButtonWithTicker status passes its symbolName while the sheet stays hidden.
            val chartSheetSymbol = when {
                chartSheetShown -> (chartStatus as PositionsState.ChartStatus.ChartShown).symbol
                chartStatus is PositionsState.ChartStatus.ButtonWithTicker -> chartStatus.symbolName
                else -> InstrumentSymbol.empty
            }
            val chartSheetDescription = when {
                chartSheetShown -> (chartStatus as PositionsState.ChartStatus.ChartShown).description
                chartStatus is PositionsState.ChartStatus.ButtonWithTicker -> chartStatus.description
                else -> ""
            }
            val chartSheetDigits = when {
                chartSheetShown -> (chartStatus as PositionsState.ChartStatus.ChartShown).digits
                chartStatus is PositionsState.ChartStatus.ButtonWithTicker -> chartStatus.digits
                else -> 0
            }

            // Places the sheet 156.dp below the top of the padded Box.
            val modifier = Modifier.padding(top = 156.dp)
            // Periods exist only while the chart is shown; otherwise an empty persistent list is
            // passed.
            val periods =(chartStatus as? PositionsState.ChartStatus.ChartShown)?.periods?: persistentListOf()

            // A click only dispatches an event. The button or sheet appears once a new chart
            // status comes back in positionsState.
            OpenChartSheetButton(
                chartButtonShown,
                chartTicker,
                openChartClick = {
                    dispatcher.dispatch(PositionsUiEvent.OpenChartButtonClicked)
                }
            )
            // Drawn after the Column and the button in the same Box, so it sits above them.
            // Closing dispatches CloseChartClicked instead of hiding the sheet directly.
            ChartSheet(
                symbol = chartSheetSymbol,
                description = chartSheetDescription,
                digits = chartSheetDigits,
                modifier = modifier,
                visible = chartSheetShown,
                closeChartSheet = {
                 dispatcher.dispatch(PositionsUiEvent.CloseChartClicked) },
                updateLeftTicketIncreasedSize = {
                leftTicketIncreasedSize.value = it
                },
                analyticsContext = "positions",
                analyticsScreen = "open positions",
                periods = periods
            )
        }
    }
}
