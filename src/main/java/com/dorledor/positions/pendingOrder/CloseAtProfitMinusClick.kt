/*
 * Click callback for the close-at-profit minus control. Each invocation dispatches
 * PlusOrMinusCloseAtProfitClicked with isPlus false, and the event's handler decides the actual
 * change.
 */
package com.dorledor.positions.pendingOrder

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

internal class CloseAtProfitMinusClick(
    val dispatcher: UiEventDispatcher<PendingOrderEvent>,
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(
            PendingOrderUiEvent.PlusOrMinusCloseAtProfitClicked(
                isPlus = false
            )
        )
    }
}
