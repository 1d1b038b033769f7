/*
 * Text-change callback that passes each edited TextFieldValue, with the stored symbol and regex,
 * to AmountInputFilter.filter along with a CloseAtProfitValidationStart.
 * StartCloseAtProfitValidation is therefore dispatched only when the filter calls that callback.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

private class CloseAtProfitValidationFilter(
    private val symbol: Char,
    private val regex: Regex,
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>,
) : (TextFieldValue) -> Unit {
    override fun invoke(textFieldValue: TextFieldValue) {
        // A new CloseAtProfitValidationStart is built on every edit, but it holds nothing except
        // the dispatcher.
        AmountInputFilter.filter(
            value = textFieldValue,
            symbol = symbol,
            regex = regex,
            onValueChangeFilter = CloseAtProfitValidationStart(dispatcher)
        )
    }
}
