/*
 * Renders the bottom block as a composable function object that holds the screen data, the event
 * dispatcher and the pager state, and passes all three through whenever it is invoked.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState

private class BottomBlockSlot(
    private val data: InstrumentState.Data,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val pagerState: PagerState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BottomBlock(
            data = data,
            dispatcher = dispatcher,
            pagerState = pagerState,
        )
    }
}
