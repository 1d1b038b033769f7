/*
 * Turns a tap on the close-at-loss plus control into a PlusOrMinusCloseAtLossClicked event on the
 * position dispatcher.
 */
package com.dorledor.positions.position

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionUiEvent

internal class CloseAtLossPlusClickedHandler(
    private val eventDispatcher: UiEventDispatcher<PositionEvent>,
) : () -> Unit {

    override fun invoke() {
        // True marks the plus side and the minus handler sends false, so the consumer has to
        // branch on this flag.
        eventDispatcher.dispatch(PositionUiEvent.PlusOrMinusCloseAtLossClicked(true))
    }
}
