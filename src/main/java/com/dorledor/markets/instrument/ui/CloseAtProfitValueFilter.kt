/*
 * Follows the same path as CloseAtProfitValidationFilter, but hands CloseAtProfitValueChange to
 * AmountInputFilter.filter. Edits the filter passes on therefore become CloseAtProfitValueChanged
 * events instead of validation starts.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

private class CloseAtProfitValueFilter(
    private val symbol: Char,
    private val regex: Regex,
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : (TextFieldValue) -> Unit {
    override fun invoke(textFieldValue: TextFieldValue) {
        // The symbol and regex are fixed for each instance, and only the TextFieldValue changes
        // between calls.
        AmountInputFilter.filter(
            value = textFieldValue,
            symbol = symbol,
            regex = regex,
            onValueChangeFilter = CloseAtProfitValueChange(dispatcher)
        )
    }
}
