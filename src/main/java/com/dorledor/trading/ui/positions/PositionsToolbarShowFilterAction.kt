/*
 * Callable that shows the filter by setting the shared visibility state to true, then dispatches
 * ShowPeriodFilterSelector through the positions event dispatcher.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.MutableState

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

internal class PositionsToolbarShowFilterAction(
    private val visibleState: MutableState<Boolean>,
    private val dispatcher: UiEventDispatcher<PositionsEvent>
) : () -> Unit {

    override fun invoke() {
        visibleState.value = true
        dispatcher.dispatch(PositionsUiEvent.ShowPeriodFilterSelector)
    }
}
