/*
 * Text-field change handler that runs input through the same amount filter as RateInputFilter. It
 * differs only in its callback, so accepted values start rate validation.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class RateValidationInputFilter(
    private val decimalSeparator: Char,
    private val amountRegex: Regex,
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // StartRateValidationAction is created per call and receives the values the filter passes
        // on.
        AmountInputFilter.applyAmountFilter(value, decimalSeparator, amountRegex, StartRateValidationAction(dispatcher))
    }
}
