/*
 * Click callback for the close-at-loss minus control. Each invocation dispatches
 * PlusOrMinusCloseAtLossClicked with isPlus false and leaves the adjustment to whoever handles
 * that event.
 */
package com.dorledor.positions.pendingOrder

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

internal class CloseAtLossMinusClick(
    private val dispatcher: UiEventDispatcher<PendingOrderEvent>
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(
            PendingOrderUiEvent.PlusOrMinusCloseAtLossClicked(isPlus = false)
        )
    }
}
