/*
 * Click handler that dispatches InstrumentClicked for its stored instrument on every call;
 * InstrumentItemContent attaches one to the whole entry row.
 */
package com.dorledor.markets.main

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState
import com.dorledor.markets.main.mvu.MarketsUiEvent

internal class InstrumentClick(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val instrument: MarketsState.InstrumentUi
) : Function0<Unit> {
    override fun invoke() {
        dispatcher.dispatch(MarketsUiEvent.InstrumentClicked(instrument))
    }
}
