/*
 * Handles a buy button press. When the trading status is not InfoIsFromMt5 and the data is not
 * pending, it first jumps the pager to page 0. It always dispatches BuyClicked.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.foundation.pager.PagerState
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent
import com.dorledor.utils.trading.TradingStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class BuyButtonClick(
    private val data: InstrumentState.Data,
    private val scope: CoroutineScope,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        if (data.tradingStatus != TradingStatus.InfoIsFromMt5 && !data.isPending)
            // The scroll runs in its own coroutine, so the dispatch below does not wait for it to
            // finish.
            scope.launch {
                pagerState.scrollToPage(0)
            }

        dispatcher.dispatch(InstrumentUiEvent.BuyClicked)
    }
}
