/*
 * Passes each rate TextFieldValue to AmountInputFilter.applyFilter with the separator and regex,
 * using a new RateValidate as callback.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

internal class RateValidateInput(
    private val decimalSeparator: Char,
    private val amountRegex: Regex,
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>,
) : (TextFieldValue) -> Unit {
    /**
     * The dispatcher is used only through the RateValidate callback built here on each call.
     */
    override fun invoke(value: TextFieldValue) {
        AmountInputFilter.applyFilter(value, decimalSeparator, amountRegex, RateValidate(dispatcher))
    }
}
