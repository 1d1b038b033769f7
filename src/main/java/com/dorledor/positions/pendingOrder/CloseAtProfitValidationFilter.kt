/*
 * Filters close-at-profit edits with the same AmountInputFilter call as CloseAtProfitAmountFilter.
 * Its output goes to CloseAtProfitValidationHandler, which starts validation instead of reporting
 * a plain value change.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent

internal class CloseAtProfitValidationFilter(
    val separator: Char,
    val regex: Regex,
    val dispatcher: UiEventDispatcher<PendingOrderEvent>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        AmountInputFilter.applyAmountFilter(
            input = value,
            separator = separator,
            regex = regex,
            onValueChanged = CloseAtProfitValidationHandler(dispatcher)
        )
    }
}
