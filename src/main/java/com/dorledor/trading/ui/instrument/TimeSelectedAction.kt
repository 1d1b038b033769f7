/*
 * Confirm handler for a time dialog that reads the picker's hour (0–23) and minute and dispatches
 * them as TimeSelected. It then closes the dialog through the shared visibility state.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class TimeSelectedAction(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>,
    private val timePickerState: TimePickerState,
    private val timeDialogVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(
            InstrumentUiEvent.TimeSelected(
                timePickerState.hour,
                timePickerState.minute
            )
        )
        // Hiding happens only after the dispatch, so the event always carries the picker values as
        // they were at confirmation.
        timeDialogVisible.value = false
    }
}
