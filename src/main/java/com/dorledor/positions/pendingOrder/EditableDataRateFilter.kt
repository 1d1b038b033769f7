/*
 * Turns each text-field edit into a rate-changed event after passing it through the shared amount
 * filter with the given decimal separator and pattern.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

private class EditableDataRateFilter(
    private val decimalSeparator: Char,
    private val pattern: Regex,
    private val dispatcher: UiEventDispatcher<PendingOrderEvent>
) : (TextFieldValue) -> Unit {
    override fun invoke(textFieldValue: TextFieldValue) {
        // Dispatch happens only inside the filter's callback, so applyAmountFilter decides whether
        // an edit produces an event and with what value.
        AmountInputFilter.applyAmountFilter(textFieldValue, decimalSeparator, pattern) { value ->
            dispatcher.dispatch(PendingOrderUiEvent.RateValueChanged(value))
        }
    }
}
