/*
 * Filters text-field input exactly like the rate-change filter, but dispatches a
 * start-rate-validation event carrying the filtered value.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

private class EditableDataRateValidation(
    private val decimalSeparator: Char,
    private val pattern: Regex,
    private val dispatcher: UiEventDispatcher<PendingOrderEvent>
) : (TextFieldValue) -> Unit {
    override fun invoke(textFieldValue: TextFieldValue) {
        // The event is sent only from the callback, so applyAmountFilter decides whether
        // validation starts and which value it receives.
        AmountInputFilter.applyAmountFilter(textFieldValue, decimalSeparator, pattern) { value ->
            dispatcher.dispatch(PendingOrderUiEvent.StartRateValidation(value))
        }
    }
}
