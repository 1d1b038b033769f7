/*
 * Turns a close-at-profit text value into a CloseAtProfitValueChanged event.
 * CloseAtProfitAmountFilter installs it as onValueChanged, so only values that AmountInputFilter
 * passes on arrive here.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

internal class CloseAtProfitValueHandler(
    val dispatcher: UiEventDispatcher<PendingOrderEvent>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        dispatcher.dispatch(
            PendingOrderUiEvent.CloseAtProfitValueChanged(
                value = value
            )
        )
    }
}
