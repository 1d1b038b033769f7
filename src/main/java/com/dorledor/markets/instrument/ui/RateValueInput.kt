/*
 * Passes each rate TextFieldValue to AmountInputFilter.applyFilter with the separator and regex,
 * using a new RateValueChange as callback.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

internal class RateValueInput(
    private val decimalSeparator: Char,
    private val amountRegex: Regex,
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>,
) : (TextFieldValue) -> Unit {

    /**
     * The dispatcher is used only through the RateValueChange callback built here on each call.
     */
    override fun invoke(value: TextFieldValue) {
        AmountInputFilter.applyFilter(value, decimalSeparator, amountRegex, RateValueChange(dispatcher))
    }
}
