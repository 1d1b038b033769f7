/*
 * On invoke(), dispatches a TryAgainClicked event through the given dispatcher. The event carries
 * the symbol and flag captured at construction, including nulls.
 */
package com.dorledor.markets.instrument

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

class TryAgainClick(
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val symbol: String?,
    private val flag: Boolean?,
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(InstrumentUiEvent.TryAgainClicked(symbol, flag))
    }
}
