/*
 * Handles a tap on one side of a trade. When isSell is true it dispatches SellClicked, otherwise
 * BuyClicked, and both carry the stored instrument. The side is fixed when the handler is
 * constructed.
 */
package com.dorledor.markets.main

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState
import com.dorledor.markets.main.mvu.MarketsUiEvent

internal class SellBuyButtonCompactClick(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val instrument: MarketsState.InstrumentUi,
    private val isSell: Boolean
) : Function0<Unit> {
    override fun invoke() {
        val event = if (isSell) MarketsUiEvent.SellClicked(instrument) else MarketsUiEvent.BuyClicked(instrument)
        dispatcher.dispatch(event)
    }
}
