/*
 * Callback that wraps each TextFieldValue it receives in StartRateValidation and dispatches it;
 * RateValidateInput passes it to AmountInputFilter.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

internal class RateValidate(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        dispatcher.dispatch(InstrumentUiEvent.StartRateValidation(value))
    }
}
