/*
 * Wraps a dispatcher as a no-argument function that sends the data-free event asking to show rate
 * information.
 */
package com.dorledor.positions.pendingOrder

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

private class EditableDataShowRateInfoAction(private val dispatcher: UiEventDispatcher<PendingOrderEvent>) : () -> Unit {

    override fun invoke() {
        dispatcher.dispatch(PendingOrderUiEvent.ShowRateInfo)
    }
}
