/*
 * Holds the loaded state, the dispatcher and a PagerState, and forwards them unchanged to the
 * Pager composable. invoke() has an AnimatedVisibilityScope receiver, so callers must run it
 * inside animated-visibility content.
 */
package com.dorledor.markets.instrument

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.InstrumentState

class DataPagerContent(
    private val state: InstrumentState.Data,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val pagerState: PagerState,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Pager(state, dispatcher, pagerState)
    }
}
