/*
 * Turns each emitted page index into a PageSelected event sent through the dispatcher.
 */
package com.dorledor.trading.ui.positions

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PagerPageFlowCollector(
    private val dispatcher: UiEventDispatcher<PositionsEvent>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The index is looked up in PositionsPage.entries, so it must lie between 0 and the entry
        // count minus one; for example, 1 selects the second declared page, and an index outside
        // that range throws.
        dispatcher.dispatch(
            PositionsUiEvent.PageSelected(PositionsPage.entries[value]),
        )
    }
}
