/*
 * Wraps a dispatcher as a no-argument function, so a close dialog can send the close-order event
 * just by calling it.
 */
package com.dorledor.positions.pendingOrder

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

internal class CloseDialogCloseOrderAction(private val dispatcher: UiEventDispatcher<PendingOrderEvent>) : () -> Unit {

    override fun invoke() {
        dispatcher.dispatch(PendingOrderUiEvent.CloseOrder)
    }
}
