/*
 * Click handler that, on every call, dispatches InstrumentArrowClicked carrying the instrument it
 * was built with and holds no other state.
 */
package com.dorledor.markets.main

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState
import com.dorledor.markets.main.mvu.MarketsUiEvent

internal class InstrumentArrowClick(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val instrument: MarketsState.InstrumentUi
) : Function0<Unit> {
    override fun invoke() {
        dispatcher.dispatch(MarketsUiEvent.InstrumentArrowClicked(instrument))
    }
}
