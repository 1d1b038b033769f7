/*
 * Click handler as a function object: each call dispatches a details-clicked positions event
 * carrying the id of the closing deal it was built with.
 */
package com.dorledor.trading.ui.positions

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

internal class ClosingDealDetailsClick(
    private val dispatcher: UiEventDispatcher<PositionsEvent>,
    private val closingDeal: PositionsState.ClosingDealUi
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(PositionsUiEvent.ClosingDealDetailsClicked(closingDeal.id))
    }
}
