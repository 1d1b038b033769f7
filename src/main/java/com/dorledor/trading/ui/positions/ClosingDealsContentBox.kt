/*
 * Lays out the closing deals inside a box. If no date group holds any deal, it draws the no-items
 * error. Otherwise it draws a full-size lazy list filled by closingDealsItems. The caller owns the
 * scroll position through listState. The expanded state, the pnl state, the filter and the
 * dispatcher are passed through unchanged.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellaza.archBase.lce.LceState
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.utils.isDeviceSmall
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun ClosingDealsContentBox(
    scope: BoxScope,
    groups: ImmutableList<PositionsState.ClosingDealsGroupedByDate>,
    filter: PositionsState.ClosingDealsPeriodFilter?,
    data: PositionsState.ClosingDealsState.Data,
    expandedState: MutableState<Boolean>,
    dispatcher: UiEventDispatcher<PositionsEvent>,
    listState: LazyListState,
    pnlState: LceState<PositionsState.ClosingDealsPnl>,
) = with(scope) {
    // The groups are flattened only to test whether any deal exists across all of them. The list
    // below is built from data, not from groups.
    val items = groups.flatMap { it.items }
    if (items.isEmpty()) {
        scope.ClosingDealsNoItemsError(filter, data.isEmptyPeriod, expandedState, dispatcher)
    } else {
        // Smaller devices get smaller dimensions
        val horizontalPadding = if (isDeviceSmall()) 8.dp to 120.dp else 16.dp to 160.dp
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            // The Dp values are passed as plain floats through .value. On a small device these are
            // 8 and 120, otherwise 16 and 160, with the second used as dropDownMaxWidth.
            closingDealsItems(
                data = data,
                expandedState = expandedState,
                dispatcher = dispatcher,
                pnlState = pnlState,
                filter = filter,
                horizontalPadding = horizontalPadding.first.value,
                dropDownMaxWidth = horizontalPadding.second.value,
            )
        }
    }
}
