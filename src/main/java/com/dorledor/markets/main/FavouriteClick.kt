/*
 * Handles a tap on the favourite toggle. When blocked is true it only makes alertState visible.
 * Otherwise it dispatches FavouriteToggleClicked for the stored instrument, so each call does
 * exactly one of the two.
 */
package com.dorledor.markets.main

import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.dialog.FbsBottomSheetAlertState
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState
import com.dorledor.markets.main.mvu.MarketsUiEvent

internal class FavouriteClick(
    private val blocked: Boolean,
    private val alertState: FbsBottomSheetAlertState,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val instrument: MarketsState.InstrumentUi
) : Function0<Unit> {
    override fun invoke() {
        if (blocked) {
            alertState.setVisible(true)
        } else {
            dispatcher.dispatch(MarketsUiEvent.FavouriteToggleClicked(instrument))
        }
    }
}
