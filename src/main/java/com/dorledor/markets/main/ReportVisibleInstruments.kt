/*
 * Sends the current visible index range as MarketsUiEvent.VisibleInstruments, reading the State
 * once per call.
 */
package com.dorledor.markets.main

import androidx.compose.runtime.State
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsUiEvent
import kotlin.ranges.IntRange

internal suspend fun reportVisibleInstruments(
    dispatcher: UiEventDispatcher<MarketsEvent>,
    visibleRange: State<IntRange>
) {
    val range = visibleRange.value
    // An empty range, such as 0..-1 when nothing is visible, is not dispatched.
    if (range.isEmpty()) return

    dispatcher.dispatch(MarketsUiEvent.VisibleInstruments(range))

}
