/*
 * Wraps each TextFieldValue it receives in CloseAtProfitValueChanged and dispatches it.
 * CloseAtProfitValueFilter hands it to AmountInputFilter, so it sees a value only when that filter
 * calls it.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

internal class CloseAtProfitValueChange(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : (TextFieldValue) -> Unit {
    override fun invoke(newValue: TextFieldValue) {
        dispatcher dispatch InstrumentUiEvent.CloseAtProfitValueChanged(newValue)
    }
}
