/*
 * Wraps a dispatcher as a no-argument callback that sends the ApplyChanges UI event each time it
 * is invoked.
 */
package com.dorledor.positions.position

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionUiEvent

internal class BottomBlockApplyChanges(
    private val dispatcher: UiEventDispatcher<PositionEvent>,
) : () -> Unit {
    override fun invoke() {
        dispatcher dispatch PositionUiEvent.ApplyChanges
    }
}
