/*
 * Returns a callback that dispatches the ClosingDealsLoadPnlTryAgainClicked UI event. Keying
 * remember on the dispatcher reuses the lambda until a new dispatcher arrives.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

@Composable
private fun ClosingDealsPnlTryAgain(
    dispatcher: UiEventDispatcher<PositionsEvent>,
): () -> Unit = remember(dispatcher) {
    {
        dispatcher(PositionsUiEvent.ClosingDealsLoadPnlTryAgainClicked)
    }
}
