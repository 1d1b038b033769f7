/*
 * Click callback that only dispatches the ShowCloseAtLossInfo event. It holds no state beyond the
 * dispatcher it sends to.
 */
package com.dorledor.positions.pendingOrder

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

internal class ShowCloseAtLossInfoClick(
    private val dispatcher: UiEventDispatcher<PendingOrderEvent>
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(PendingOrderUiEvent.ShowCloseAtLossInfo)
    }
}
