/*
 * Passes close-at-profit text input to AmountInputFilter with a handler that dispatches
 * CloseAtProfitValueChanged, using the separator and regex the caller supplied.
 */
package com.dorledor.positions.position

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent

internal class CloseAtProfitValueFilter(
    private val decimalSeparator: Char,
    private val pattern: Regex,
    private val eventDispatcher: UiEventDispatcher<PositionEvent>,
) : (TextFieldValue) -> Unit {

    override fun invoke(value: TextFieldValue) {
        // This matches CloseAtProfitValidationFilter except for the handler, so this path reports
        // a value change instead of starting validation.
        AmountInputFilter.applyAmountFilter(
            value,
            decimalSeparator,
            pattern,
            CloseAtProfitValueChangedHandler(
                eventDispatcher,
            ),
        )
    }
}
