/*
 * Turns an event dispatcher into a click handler that sends TradeActionButtonClicked once per
 * invocation.
 */
package com.dorledor.trading.ui.instrument

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal fun TradeActionClickListener(
    dispatcher: UiEventDispatcher<InstrumentEvent>
): () -> Unit = {
    dispatcher.dispatch(InstrumentUiEvent.TradeActionButtonClicked)
}
