/*
 * Turns a sell-or-buy choice and an instrument into a callback that takes no arguments and sends
 * exactly one UI event each time it runs.
 */
package com.dorledor.markets.main

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState
import com.dorledor.markets.main.mvu.MarketsUiEvent

// Dispatches a sell or buy click for the instrument.
internal class SellBuyButtonNormalClick(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val instrument: MarketsState.InstrumentUi,
    private val sell: Boolean
) : Function0<Unit> {
    override fun invoke() {
        // When sell is true this sends SellClicked, and when it is false it sends BuyClicked. Both
        // events carry the same captured instrument.
        dispatcher.invoke(if (sell) MarketsUiEvent.SellClicked(instrument) else MarketsUiEvent.BuyClicked(instrument))
    }
}
