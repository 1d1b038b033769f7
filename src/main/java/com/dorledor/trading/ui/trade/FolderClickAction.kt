/*
 * Turns a MarketsState and a dispatcher into a no-argument click callback that reports the
 * selected folder. It sends an event only when the selected folder has loaded.
 */
package com.dorledor.trading.ui.trade

import com.pellaza.archBase.lce.LceState
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent

private class FolderClickAction(
    private val state: MarketsState,
    private val dispatcher: UiEventDispatcher<MarketsEvent>
) : () -> Unit {
    override fun invoke() {
        val folder = state.selectedFolder
        // While the folder is loading or failed there is no value to send, so the click does
        // nothing.
        if (folder is LceState.Content) {
            dispatcher.dispatch(MarketsUiEvent.FolderClicked(folder.value))
        }
    }
}
