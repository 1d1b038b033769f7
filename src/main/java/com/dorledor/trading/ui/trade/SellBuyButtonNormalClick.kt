/*
 * Click handler for the normal-size sell and buy buttons, with the same logic as the compact one:
 * isSell picks SellClicked or BuyClicked for the held instrument, and invoke sends that event
 * through the dispatcher.
 */
package com.dorledor.trading.ui.trade

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent

internal class SellBuyButtonNormalClick(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val isSell: Boolean,
    private val instrument: MarketsState.InstrumentUi,
) : () -> Unit {
    override fun invoke() {
        val targetEvent = if (isSell) {
            MarketsUiEvent.SellClicked(instrument)
        } else {
            MarketsUiEvent.BuyClicked(instrument)
        }
        dispatcher.dispatch(targetEvent)
    }
}
