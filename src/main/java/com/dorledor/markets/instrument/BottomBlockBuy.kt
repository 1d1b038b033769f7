/*
 * Turns a tap on the bottom block's buy button into a no-argument function object. It scrolls the
 * pager to page 0 with an animation only when the trading status is not InfoIsFromMt5 and the data
 * is not disabled. It then dispatches BuyClicked.
 */
package com.dorledor.markets.instrument

import androidx.compose.foundation.pager.PagerState
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.InstrumentState
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent
import com.dorledor.utils.trading.TradingStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class BottomBlockBuy(
    private val data: InstrumentState.Data,
    private val scope: CoroutineScope,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val pagerState: PagerState,
) : () -> Unit {
    override fun invoke() {
        // Bring the first tab into view before the buy flow starts
        if (data.tradingStatus != TradingStatus.InfoIsFromMt5 && !data.isDisabled) {
            scope.launch { pagerState.animateScrollToPage(0) }
        }
        // launch returns at once, so BuyClicked goes out while the scroll is still animating. It
        // is also sent when the scroll is skipped.
        dispatcher.dispatch(InstrumentUiEvent.BuyClicked)
    }
}
