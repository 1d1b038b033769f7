/*
 * Holds the loaded state and dispatcher for the Footer composable. invoke() has an
 * AnimatedVisibilityScope receiver, so it can only be called inside animated-visibility content.
 */
package com.dorledor.markets.instrument

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.InstrumentState

class DataFooterContent(
    private val state: InstrumentState.Data,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Footer(state, dispatcher)
    }
}
