/*
 * Confirm callback for the time picker. It reports the chosen time as a TimeSelected event, then
 * hides the dialog through the same showDialog state that DismissTimePicker clears.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent

internal class TimeSelectedConfirm(
    private val dispatcher: UiEventDispatcher<PendingOrderEvent>,
    private val state: TimePickerState,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Hour and minute are read when the callback runs, so the event carries the picker's
        // current selection.
        dispatcher.dispatch(PendingOrderUiEvent.TimeSelected(state.hour, state.minute))
        showDialog.value = false
    }
}
