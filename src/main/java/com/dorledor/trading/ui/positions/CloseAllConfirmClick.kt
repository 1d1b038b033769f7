/*
 * Click handler that sends the confirm-close-all-filtered-positions event to the positions
 * dispatcher each time it is invoked, carrying no data of its own.
 */
package com.dorledor.trading.ui.positions

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

internal class CloseAllConfirmClick(
    private val dispatcher: UiEventDispatcher<PositionsEvent>,
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(PositionsUiEvent.ConfirmCloseAllFilteredPositions)
    }
}
