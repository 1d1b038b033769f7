/*
 * Called by VolumeValidationFilter with each filtered value. It passes the whole TextFieldValue,
 * including text and selection, unchanged inside StartVolumeValidation.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class VolumeValidationHandler(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : (TextFieldValue) -> Unit {

    override fun invoke(value: TextFieldValue) {
        dispatcher.dispatch(
            InstrumentUiEvent.StartVolumeValidation(value)
        )
    }
}
