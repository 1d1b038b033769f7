/*
 * Handles the choice of one folder in the selector. It first dispatches FolderClicked with that
 * folder, then sets the shared expanded state to false.
 */
package com.dorledor.markets.main

import androidx.compose.runtime.MutableState

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.data.markets.model.InstrumentFolderResponse
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsUiEvent

internal class FolderSelectorItemClick(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val folder: InstrumentFolderResponse,
    private val expanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        dispatcher.dispatch(MarketsUiEvent.FolderClicked(folder))
        // This runs after the dispatch, so every reader of this MutableState sees false once a
        // folder has been picked.
        expanded.value = false
    }
}
