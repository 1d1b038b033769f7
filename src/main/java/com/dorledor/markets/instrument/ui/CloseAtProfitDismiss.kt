/*
 * Callback that sets the held MutableState<Boolean> to false whenever it is invoked.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.runtime.MutableState

private class CloseAtProfitDismiss(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
