/*
 * Holds the data, dispatcher and pager state so that BottomBlock can be handed on as a plain
 * @Composable () -> Unit slot and drawn with those values each time it is invoked.
 */
package com.dorledor.markets.instrument

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.InstrumentState

private class BottomBlockSlot(
    private val data: InstrumentState.Data,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val pagerState: PagerState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BottomBlock(data, dispatcher, pagerState)
    }
}
