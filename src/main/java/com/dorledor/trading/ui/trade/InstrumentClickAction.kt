/*
 * Click handler for an instrument row: each call sends an InstrumentClicked event with the
 * captured instrument through the dispatcher and changes no local state.
 */
package com.dorledor.trading.ui.trade

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent
import kotlin.jvm.internal.Lambda

private class InstrumentClickAction(
    private val eventDispatcher: UiEventDispatcher<MarketsEvent>,
    private val instrument: MarketsState.InstrumentUi
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        eventDispatcher.dispatchCastedUiEvent(MarketsUiEvent.InstrumentClicked(instrument))
    }
}
