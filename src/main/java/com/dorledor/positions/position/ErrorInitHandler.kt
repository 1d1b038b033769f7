/*
 * Dispatches PositionEvent.Init with the position id and message captured at construction.
 * Repeated calls send the same Init event again.
 */
package com.dorledor.positions.position

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent

internal class ErrorInitHandler(
    private val eventDispatcher: UiEventDispatcher<PositionEvent>,
    private val positionId: Long,
    private val message: String,
) : () -> Unit {

    override fun invoke() {
        eventDispatcher.dispatch(PositionEvent.Init(positionId, message))
    }
}
