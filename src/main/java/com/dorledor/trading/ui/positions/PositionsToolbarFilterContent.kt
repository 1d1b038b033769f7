/*
 * Renders the period selector in the toolbar popup, using the period filter from the state it was
 * built with. When the user picks a period, an update event goes to the dispatcher and then the
 * popup is hidden by clearing the shared visibility state.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

// Toolbar popup content for choosing the closing deals period; a choice closes the popup.
internal class PositionsToolbarFilterContent(
    private val positionsState: PositionsState,
    private val eventDispatcher: UiEventDispatcher<PositionsEvent>,
    private val filterDialogVisible: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(scope: BoxScope) {
        ClosingDealsPeriodFilterSelector(
            filter = positionsState.periodFilter
        ) { filter ->
            eventDispatcher.dispatch(PositionsUiEvent.UpdateClosingDealsPeriodFilter(filter))
            // Hiding comes after the dispatch, so the chosen period is reported even though the
            // popup closes right away.
            filterDialogVisible.value = false
        }
    }
}
