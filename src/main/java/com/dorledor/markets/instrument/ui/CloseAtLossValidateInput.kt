/*
 * Passes each close-at-loss TextFieldValue to AmountInputFilter.applyFilter with the configured
 * decimal separator and amount regex.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

internal class CloseAtLossValidateInput(
    private val decimalSeparator: Char,
    private val amountRegex: Regex,
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // A fresh CloseAtLossValidate is built on every call as the filter's callback, so the
        // dispatcher is reached only through that callback.
        AmountInputFilter.applyFilter(
            value,
            decimalSeparator,
            amountRegex,
            CloseAtLossValidate(dispatcher),
        )
    }
}
