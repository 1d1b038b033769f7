package com.dorledor.positions.pendingOrder

import androidx.compose.runtime.MutableState

/**
 * Hides the time picker by clearing the shared showDialog state, and dispatches no event.
 */
internal class DismissTimePicker(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
