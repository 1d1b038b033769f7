/*
 * Adapts the shared AmountInputFilter into a close-at-loss text-change callback. Each edit is
 * filtered with the stored separator and regex. Whatever the filter passes on goes to a new
 * CloseAtLossValueHandler as a value-changed event.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent

internal class CloseAtLossAmountFilter(
    private val separator: Char,
    private val regex: Regex,
    private val dispatcher: UiEventDispatcher<PendingOrderEvent>
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        AmountInputFilter.applyAmountFilter(
            input = value,
            separator = separator,
            regex = regex,
            onValueChanged = CloseAtLossValueHandler(dispatcher)
        )
    }
}
