/*
 * Sends each edit of the close-at-profit field through AmountInputFilter, using the given decimal
 * separator and pattern. Values the filter passes on go to CloseAtProfitValidationHandler, which
 * turns them into a validation event.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class CloseAtProfitValidationFilter(
    private val separator: Char,
    private val pattern: Regex,
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : (TextFieldValue) -> Unit {

    override fun invoke(value: TextFieldValue) {
        // A new stateless handler is built on every edit, so nothing carries over between calls,
        // and the raw value reaches the dispatcher only through the filter.
        AmountInputFilter.applyAmountFilter(
            value = value,
            separator = separator,
            pattern = pattern,
            onFilteredValue = CloseAtProfitValidationHandler(dispatcher)
        )
    }
}
