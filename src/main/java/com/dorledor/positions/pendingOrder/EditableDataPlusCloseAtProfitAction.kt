/*
 * Wraps a dispatcher as a no-argument function that sends the close-at-profit step event with
 * true, the same flag the plus-rate action uses.
 */
package com.dorledor.positions.pendingOrder

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

private class EditableDataPlusCloseAtProfitAction(private val dispatcher: UiEventDispatcher<PendingOrderEvent>) : () -> Unit {

    override fun invoke() {
        dispatcher.dispatch(PendingOrderUiEvent.PlusOrMinusCloseAtProfitClicked(true))
    }
}
