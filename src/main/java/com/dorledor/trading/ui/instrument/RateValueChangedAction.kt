/*
 * Callback that wraps a rate text-field value in a RateValueChanged event and dispatches it.
 * RateInputFilter uses it for filtered input.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class RateValueChangedAction(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        dispatcher.dispatch(InstrumentUiEvent.RateValueChanged(rateValue = value))
    }
}
