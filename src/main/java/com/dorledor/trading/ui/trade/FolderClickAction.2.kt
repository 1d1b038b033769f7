/*
 * Click handler for a folder entry: it dispatches a FolderClicked event with the captured folder,
 * then collapses by writing false to the shared expanded state.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.runtime.MutableState
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent
import kotlin.jvm.internal.Lambda

private class FolderClickAction(
    private val eventDispatcher: UiEventDispatcher<MarketsEvent>,
    private val folder: MarketsState.FolderUi,
    private val expandedState: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        eventDispatcher.dispatchCastedUiEvent(MarketsUiEvent.FolderClicked(folder))
        // This runs after the dispatch, so the event is sent first; the write recomposes whatever
        // reads this state.
        expandedState.value = false
    }
}
