/*
 * Wraps each TextFieldValue it receives, unchanged, in StartCloseAtProfitValidation and dispatches
 * it. CloseAtProfitValidationFilter passes it to AmountInputFilter as the onValueChangeFilter
 * callback.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

internal class CloseAtProfitValidationStart(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>,
) : (TextFieldValue) -> Unit {
    override fun invoke(textFieldValue: TextFieldValue) {
        dispatcher dispatch InstrumentUiEvent.StartCloseAtProfitValidation(textFieldValue)
    }
}
