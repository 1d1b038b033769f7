/*
 * Callable that hides the filter by setting the shared visibility state to false.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.MutableState

internal class PositionsToolbarHideFilterAction(
    private val visibleState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        visibleState.value = false
    }
}
