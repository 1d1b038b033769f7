/*
 * Dispatches the ShowCloseAtLossInfo UI event each time it is called. It takes no arguments and
 * holds nothing but the dispatcher.
 */
package com.dorledor.positions.position

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionUiEvent

internal class ShowCloseAtLossInfoHandler(
    private val eventDispatcher: UiEventDispatcher<PositionEvent>,
) : () -> Unit {

    override fun invoke() {
        eventDispatcher.dispatch(
            PositionUiEvent.ShowCloseAtLossInfo
        )
    }
}
