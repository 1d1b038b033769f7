/*
 * Passes each volume TextFieldValue to AmountInputFilter.applyFilter with the configured decimal
 * separator and amount regex.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

internal class VolumeValidateInput(
    private val decimalSeparator: Char,
    private val amountRegex: Regex,
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // A fresh VolumeValidate is built on every call as the filter's callback, so the
        // dispatcher is reached only through it.
        AmountInputFilter.applyFilter(
            value,
            decimalSeparator,
            amountRegex,
            VolumeValidate(dispatcher),
        )
    }
}
