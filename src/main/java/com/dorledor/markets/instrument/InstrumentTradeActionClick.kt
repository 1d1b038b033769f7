/*
 * Wraps a trade-action click as a plain () -> Unit that dispatches TradeActionButtonClicked.
 */
package com.dorledor.markets.instrument

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

internal class InstrumentTradeActionClick(
    private val eventDispatcher: UiEventDispatcher<in InstrumentEvent>,
) : () -> Unit {

    override fun invoke() {
        eventDispatcher.dispatch(InstrumentUiEvent.TradeActionButtonClicked)
    }
}
