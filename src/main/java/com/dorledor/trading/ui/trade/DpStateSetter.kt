/*
 * Wraps a MutableState<Dp> as a (Dp) -> Unit so a Dp callback writes straight into that state.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private class DpStateSetter(private val dpState: MutableState<Dp>) : (Dp) -> Unit {

    override fun invoke(dp: Dp) {
        // Rebuilds the Dp from its raw float value and stores it in the held state.
        dpState.value = dp.value.dp
    }
}
