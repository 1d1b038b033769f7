/*
 * Sends close-at-loss edits through AmountInputFilter with the given separator and pattern. It
 * follows the same path as CloseAtLossValidationFilter, but passed values end up as
 * CloseAtLossValueChanged rather than a validation event.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class CloseAtLossValueFilter(
    private val separator: Char,
    private val pattern: Regex,
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : (TextFieldValue) -> Unit {

    override fun invoke(value: TextFieldValue) {
        // A fresh stateless handler is created per call, so the only thing that differs between
        // this class and its validation twin is which handler receives the filter's output.
        AmountInputFilter.applyAmountFilter(
            value = value,
            separator = separator,
            pattern = pattern,
            onFilteredValue = CloseAtLossValueChangedHandler(dispatcher)
        )
    }
}
