/*
 * Renders one open-position row of the positions list by taking the item at the given index and
 * passing it to openPositionItem, along with callbacks that dispatch positions events.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

@Composable
private fun LazyItemScope.OpenPositionItemContent(
    items: List<Any?>,
    startPadding: Dp,
    endPadding: Dp,
    dispatcher: UiEventDispatcher<PositionsEvent>,
    chartStatus: PositionsState.ChartStatus,
    onboardingContract: TradingOnboardingUiContract,
    index: Int,
) {
    // The cast throws ClassCastException if the item at this index is not an OpenPositionUi, so
    // only indices of open positions may be routed here.
    val positionUi = items[index] as PositionsState.OpenPositionUi
    // The row counts as showing its chart only when its position id equals the chart status ticker
    // id, and a chart click sends that same id.
    openPositionItem(
        startPadding = startPadding,
        endPadding = endPadding,
        positionUi = positionUi,
        onCloseClick = dispatcher.positionCloseAction(positionUi),
        onGoToDetails = dispatcher.positionDetailsAction(positionUi),
        onChartClick = { dispatcher.dispatch(PositionsUiEvent.PositionChartClicked(positionUi.positionId)) },
        isChartShown = positionUi.positionId == chartStatus.chartTickerId,
        itemIndex = index,
        onboardingContract = onboardingContract,
    )
}
