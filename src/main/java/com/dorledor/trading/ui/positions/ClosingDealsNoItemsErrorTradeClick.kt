/*
 * Returns a callback that dispatches NavigateToTradeClicked. It is remembered per dispatcher, so
 * recompositions hand child composables the same lambda instance.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

@Composable
private fun ClosingDealsNoItemsErrorTradeClick(
    dispatcher: UiEventDispatcher<PositionsEvent>,
): () -> Unit = remember(dispatcher) {
    {
        dispatcher(PositionsUiEvent.NavigateToTradeClicked)
    }
}
