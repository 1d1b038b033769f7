/*
 * Click handler for the favourite toggle: each call sends a FavouriteToggleClicked event with the
 * captured instrument, leaving any toggling to whoever handles the event.
 */
package com.dorledor.trading.ui.trade

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent
import kotlin.jvm.internal.Lambda

private class InstrumentFavouriteClickAction(
    private val eventDispatcher: UiEventDispatcher<MarketsEvent>,
    private val instrument: MarketsState.InstrumentUi
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        eventDispatcher.dispatchCastedUiEvent(MarketsUiEvent.FavouriteToggleClicked(instrument))
    }
}
