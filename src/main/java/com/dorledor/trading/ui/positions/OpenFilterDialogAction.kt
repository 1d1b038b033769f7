/*
 * Acts as a callback that dispatches a dialog-shown event and then sets the shared visibility
 * state to true. The close action and the toolbar contents write that same state.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.MutableState
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

// Reports that the filter dialog was shown and makes it visible.
internal class OpenFilterDialogAction(
    private val eventDispatcher: UiEventDispatcher<PositionsEvent>,
    private val filterDialogVisible: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // The event is dispatched first, so the dispatcher receives it before the visibility
        // change is written.
        eventDispatcher.dispatch(PositionsUiEvent.OpenPositionsFilterDialogShown)
        filterDialogVisible.value = true
    }
}
