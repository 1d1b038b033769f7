/*
 * Returns a callback that dispatches UpdateClosingDealsPeriodFilter with period set to null.
 * Keying remember on the dispatcher keeps the same lambda until the dispatcher changes.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

@Composable
private fun ClosingDealsNoItemsErrorFilterClick(
    dispatcher: UiEventDispatcher<PositionsEvent>,
): () -> Unit = remember(dispatcher) {
    {
        dispatcher(PositionsUiEvent.UpdateClosingDealsPeriodFilter(period = null))
    }
}
