/*
 * Reports an edited close-at-profit value by dispatching CloseAtProfitValueChanged.
 * CloseAtProfitValueFilter uses it as the callback for filtered input.
 */
package com.dorledor.positions.position

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionUiEvent

internal class CloseAtProfitValueChangedHandler(
    private val eventDispatcher: UiEventDispatcher<PositionEvent>,
) : (TextFieldValue) -> Unit {

    override fun invoke(value: TextFieldValue) {
        // The whole TextFieldValue, with its selection, goes into the event unchanged.
        eventDispatcher.dispatch(PositionUiEvent.CloseAtProfitValueChanged(value))
    }
}
