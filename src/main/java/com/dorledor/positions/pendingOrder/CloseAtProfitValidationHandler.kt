/*
 * Turns a close-at-profit text value into a StartCloseAtProfitValidation event.
 * CloseAtProfitValidationFilter installs it as onValueChanged, so it gets the filtered value
 * rather than the raw field input.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

internal class CloseAtProfitValidationHandler(
    val dispatcher: UiEventDispatcher<PendingOrderEvent>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        dispatcher.dispatch(
            PendingOrderUiEvent.StartCloseAtProfitValidation(
                value = value
            )
        )
    }
}
