/*
 * Wraps a dispatcher as a no-argument function that sends the rate step event with false. The
 * plus-rate action sends true to the same event.
 */
package com.dorledor.positions.pendingOrder

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

private class EditableDataMinusRateAction(private val dispatcher: UiEventDispatcher<PendingOrderEvent>) : () -> Unit {

    override fun invoke() {
        dispatcher.dispatch(PendingOrderUiEvent.PlusOrMinusRateClicked(false))
    }
}
