/*
 * Turns a close-at-loss text value into a CloseAtLossValueChanged event. CloseAtLossAmountFilter
 * plugs it in as onValueChanged, so it sees only what AmountInputFilter passes on.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

internal class CloseAtLossValueHandler(
    private val dispatcher: UiEventDispatcher<PendingOrderEvent>
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        dispatcher.dispatch(PendingOrderUiEvent.CloseAtLossValueChanged(value))
    }
}
