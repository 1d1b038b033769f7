/*
 * Filters close-at-loss edits with the same AmountInputFilter call as CloseAtLossAmountFilter. Its
 * output goes to CloseAtLossValidationHandler, so it starts validation instead of sending a plain
 * value-changed event.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent

internal class CloseAtLossValidationFilter(
    private val separator: Char,
    private val regex: Regex,
    private val dispatcher: UiEventDispatcher<PendingOrderEvent>
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        AmountInputFilter.applyAmountFilter(
            input = value,
            separator = separator,
            regex = regex,
            onValueChanged = CloseAtLossValidationHandler(dispatcher)
        )
    }
}
