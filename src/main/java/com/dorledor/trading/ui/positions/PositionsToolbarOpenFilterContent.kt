/*
 * Shows the symbol filter dialog with every available symbol filter and the currently selected
 * ones from state, and turns each user action into a dispatched event. Applying and retrying also
 * close the popup through the shared visibility state, but toggling leaves it open.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

// Toolbar popup content for filtering open positions by symbol.
internal class PositionsToolbarOpenFilterContent(
    private val positionsState: PositionsState,
    private val eventDispatcher: UiEventDispatcher<PositionsEvent>,
    private val filterDialogVisible: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(scope: BoxScope) {
        OpenPositionsFilterDialog(
            symbolFilters = positionsState.symbolFilters,
            selectedFilters = positionsState.selectedSymbolFilters,
            onApply = { selectedSymbols, selectAll ->
                eventDispatcher.dispatch(
                    PositionsUiEvent.SetOpenPositionsFilterSymbols(selectedSymbols, selectAll)
                )
                filterDialogVisible.value = false
            },
            onToggle = {
                eventDispatcher.dispatch(PositionsUiEvent.FilterInstrumentClicked)
            },
            onRetry = {
                eventDispatcher.dispatch(PositionsUiEvent.NavigateToTradeClicked)
                filterDialogVisible.value = false
            },
        )
    }
}
