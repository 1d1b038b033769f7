/*
 * Draws BottomBlock for a data state inside an animated-visibility scope, using the data,
 * dispatcher and pager state fixed when the instance is built.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState

/**
 * The PagerState instance passed in is shared, so BottomBlock reads the same page position as any
 * pager that holds it.
 */
private class DataBottomBlockLambda(
    private val data: InstrumentState.Data,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val pagerState: PagerState
) : Function3<AnimatedVisibilityScope, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer?,
        changed: Int
    ) {
        BottomBlock(data, dispatcher, pagerState)
    }
}
