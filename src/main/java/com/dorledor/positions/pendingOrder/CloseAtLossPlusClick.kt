/*
 * Counterpart of CloseAtLossMinusClick. Each invocation dispatches PlusOrMinusCloseAtLossClicked
 * with isPlus true, so one event type serves both directions of the close-at-loss step.
 */
package com.dorledor.positions.pendingOrder

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

internal class CloseAtLossPlusClick(
    private val dispatcher: UiEventDispatcher<PendingOrderEvent>
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(
            PendingOrderUiEvent.PlusOrMinusCloseAtLossClicked(isPlus = true)
        )
    }
}
