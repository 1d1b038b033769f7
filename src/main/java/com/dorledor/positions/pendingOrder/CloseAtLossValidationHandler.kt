/*
 * Turns a close-at-loss text value into a StartCloseAtLossValidation event.
 * CloseAtLossValidationFilter plugs it in as onValueChanged, so it receives the filter's output
 * rather than raw keystrokes.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

internal class CloseAtLossValidationHandler(
    private val dispatcher: UiEventDispatcher<PendingOrderEvent>
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        dispatcher.dispatch(PendingOrderUiEvent.StartCloseAtLossValidation(value))
    }
}
