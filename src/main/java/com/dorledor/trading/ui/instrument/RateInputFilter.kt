/*
 * Text-field change handler that sends each new value, with the decimal separator and amount
 * regex, through AmountInputFilter.applyAmountFilter.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class RateInputFilter(
    private val decimalSeparator: Char,
    private val amountRegex: Regex,
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // A new RateValueChangedAction is passed on each call, so the values the filter accepts
        // are dispatched as RateValueChanged events.
        AmountInputFilter.applyAmountFilter(value, decimalSeparator, amountRegex, RateValueChangedAction(dispatcher))
    }
}
