/*
 * Click handler for one position's close action; it dispatches a close-clicked event with the id
 * and symbol of the position captured at construction, so the event always names that position.
 */
package com.dorledor.trading.ui.positions

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

internal class ClosePositionClick(
    private val dispatcher: UiEventDispatcher<PositionsEvent>,
    private val position: PositionsState.OpenPositionUi
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(
            PositionsUiEvent.ClosePositionClicked(
                position.positionId,
                position.symbol,
            )
        )
    }
}
