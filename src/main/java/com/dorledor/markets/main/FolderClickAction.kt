/*
 * Turns a click into MarketsUiEvent.FolderClicked carrying the selected folder, which it reads
 * from the MarketsState captured at construction.
 */
package com.dorledor.markets.main

import com.pellaza.archBase.lce.LceState
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.data.markets.model.InstrumentFolderResponse
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState
import com.dorledor.markets.main.mvu.MarketsUiEvent

internal class FolderClickAction(
    private val state: MarketsState,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
) : Function0<Unit> {


    override fun invoke() {
        val folder = state.selectedFolder
        // Only a loaded selection is reported; while selectedFolder is in any non-content state,
        // the click does nothing.
        if (folder is LceState.Content<*>) {
            dispatcher.dispatch(MarketsUiEvent.FolderClicked(folder.data as InstrumentFolderResponse))
        }
    }
}
