/*
 * Retry callback that dispatches a fresh Init event from its stored values each time it runs.
 * Unlike ErrorBlockContent's symbol, the symbol here cannot be null.
 */
package com.dorledor.positions.pendingOrder

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent

internal class RetryInit(
    private val dispatcher: UiEventDispatcher<PendingOrderEvent>,
    private val orderId: Long,
    private val symbol: String,
) : () -> Unit {
    override fun invoke() {
        // Resends Init with the original orderId and symbol.
        dispatcher.dispatch(PendingOrderEvent.Init(orderId, symbol))
    }
}
