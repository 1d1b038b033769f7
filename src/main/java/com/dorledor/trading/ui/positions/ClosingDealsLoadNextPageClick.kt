/*
 * Returns a click callback that dispatches LoadClosingDealsNextPage. Keying remember on the
 * dispatcher keeps one lambda until the dispatcher changes.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent

@Composable
internal fun ClosingDealsLoadNextPageClick(
    dispatcher: UiEventDispatcher<PositionsEvent>,
): () -> Unit = remember(dispatcher) {
    {
        dispatcher(PositionsEvent.LoadClosingDealsNextPage)
    }
}
