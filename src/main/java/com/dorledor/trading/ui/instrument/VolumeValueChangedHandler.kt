/*
 * Called by VolumeValueFilter with each filtered value. It dispatches the whole TextFieldValue,
 * selection included, unchanged inside VolumeValueChanged.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class VolumeValueChangedHandler(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : (TextFieldValue) -> Unit {

    override fun invoke(value: TextFieldValue) {
        dispatcher.dispatch(InstrumentUiEvent.VolumeValueChanged(value))
    }
}
