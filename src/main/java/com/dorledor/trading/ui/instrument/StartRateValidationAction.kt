/*
 * Callback that dispatches a StartRateValidation event with the given text-field value.
 * RateValidationInputFilter uses it for filtered input.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class StartRateValidationAction(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        dispatcher.dispatch(InstrumentUiEvent.StartRateValidation(value))
    }
}
