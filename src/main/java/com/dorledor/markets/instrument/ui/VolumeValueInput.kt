/*
 * Passes each volume TextFieldValue to AmountInputFilter.applyFilter with the configured decimal
 * separator and amount regex.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

internal class VolumeValueInput(
    private val decimalSeparator: Char,
    private val amountRegex: Regex,
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // A new VolumeValueChange is built per call as the callback, so the dispatcher is used
        // only through that callback.
        AmountInputFilter.applyFilter(
            value,
            decimalSeparator,
            amountRegex,
            VolumeValueChange(dispatcher),
        )
    }
}
