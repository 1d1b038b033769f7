/*
 * Dispatches the current visible item range as a VisibleInstruments event, skipping the dispatch
 * when the range is empty.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.runtime.State
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent
import kotlin.ranges.IntRange

suspend fun visibleInstrumentsEffect(
    dispatcher: UiEventDispatcher<MarketsEvent>,
    visibleRange: State<IntRange>
) {
    // An empty range such as 0..-1 means no items are visible, so no event is sent.
    if (!visibleRange.value.isEmpty()) {
        dispatcher.dispatch(
            MarketsUiEvent.VisibleInstruments(visibleRange.value)
        )
    }
}
