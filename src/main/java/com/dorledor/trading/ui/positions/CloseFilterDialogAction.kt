/*
 * Acts as a plain callback that hides the filter dialog by clearing its shared visibility state.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.MutableState

// Hides the filter dialog.
internal class CloseFilterDialogAction(
    private val filterDialogVisible: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        filterDialogVisible.value = false
    }
}
