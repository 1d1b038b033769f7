/*
 * Wraps a text field value in PositionUiEvent.StartCloseAtLossValidation and dispatches it.
 * CloseAtLossValidationFilter uses it as the callback for filtered input.
 */
package com.dorledor.positions.position

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionUiEvent

internal class CloseAtLossValidationHandler(
    private val eventDispatcher: UiEventDispatcher<PositionEvent>,
) : (TextFieldValue) -> Unit {

    override fun invoke(value: TextFieldValue) {
        // The whole TextFieldValue is sent, so the consumer gets the selection as well as the
        // text.
        eventDispatcher.dispatch(PositionUiEvent.StartCloseAtLossValidation(value))
    }
}
