/*
 * Passes volume text input to AmountInputFilter together with a handler that dispatches
 * StartVolumeValidation. The caller supplies the separator and regex, and the library filter
 * decides whether the handler runs and with which value.
 */
package com.dorledor.positions.position

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent

internal class VolumeValidationFilter(
    private val decimalSeparator: Char,
    private val pattern: Regex,
    private val eventDispatcher: UiEventDispatcher<PositionEvent>,
) : (TextFieldValue) -> Unit {

    override fun invoke(value: TextFieldValue) {
        // A new VolumeValidationHandler is built on each call, and it holds only the dispatcher,
        // so no state carries over between inputs.
        AmountInputFilter.applyAmountFilter(
            value,
            decimalSeparator,
            pattern,
            VolumeValidationHandler(
                eventDispatcher,
            ),
        )
    }
}
