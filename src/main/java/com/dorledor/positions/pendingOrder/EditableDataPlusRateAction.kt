/*
 * Wraps a dispatcher as a no-argument function that sends the rate step event with true. The
 * minus-rate action sends false.
 */
package com.dorledor.positions.pendingOrder

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

private class EditableDataPlusRateAction(private val dispatcher: UiEventDispatcher<PendingOrderEvent>) : () -> Unit {

    override fun invoke() {
        dispatcher.dispatch(PendingOrderUiEvent.PlusOrMinusRateClicked(true))
    }
}
