/*
 * Confirm callback for a time picker: it reads hour and minute from the TimePickerState at the
 * moment of the click, dispatches them as TimeSelected, then closes the picker by clearing
 * showPicker.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

private class TimeSelectedConfirm(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>,
    private val timePickerState: TimePickerState,
    private val showPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        dispatcher dispatch InstrumentUiEvent.TimeSelected(
            hour = timePickerState.hour,
            minute = timePickerState.minute,
        )
        // This runs after the dispatch, so if the dispatch throws, the picker stays open.
        showPicker.value = false
    }
}
