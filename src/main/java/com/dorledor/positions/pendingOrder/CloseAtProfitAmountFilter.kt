/*
 * Profit-side twin of CloseAtLossAmountFilter. Edits pass through AmountInputFilter with the
 * stored separator and regex, and the filter's output goes to CloseAtProfitValueHandler as a
 * value-changed event.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent

internal class CloseAtProfitAmountFilter(
    val separator: Char,
    val regex: Regex,
    val dispatcher: UiEventDispatcher<PendingOrderEvent>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        AmountInputFilter.applyAmountFilter(
            input = value,
            separator = separator,
            regex = regex,
            onValueChanged = CloseAtProfitValueHandler(dispatcher)
        )
    }
}
