/*
 * Links the pager to the positions events by observing its current page as a snapshot flow and
 * forwarding each value through PagerPageFlowCollector.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent

// Dispatches PageSelected every time the pager's current page changes.
internal suspend fun syncPagerPage(
    pagerState: PagerState,
    dispatcher: UiEventDispatcher<PositionsEvent>,
) {
    // snapshotFlow emits the page current at start and then only changed values, and collect
    // suspends until the calling coroutine is cancelled.
    snapshotFlow(PagerCurrentPageLambda(pagerState)).collect(PagerPageFlowCollector(dispatcher))
}
