/*
 * Fills a LazyListScope in a fixed order: a top spacer only when there are no banners, then the
 * banners, then the instruments, then a bottom spacer sized from the shared spacerHeight. Compose
 * requires every key to be distinct, including both spacer strings.
 */
package com.dorledor.markets.main

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.pellaza.archBase.lce.LceState
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState

internal class InstrumentsLazyListBuilder(
    private val state: MarketsState,
    private val contentState: LceState<List<MarketsState.InstrumentUi>>,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val spacerHeight: MutableState<Dp>,
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        val banners = state.banners
        if (banners.isEmpty()) {

            scope.item(key = "top spacer") { TopSpacer() }
        }

        scope.items(
            count = banners.size,
            key = { index -> bannerKeySelector(banners[index]) },
            itemContent = { index -> bannerItem(banners[index], dispatcher) },
        )

        // Unchecked cast: the builder may be used only while contentState is LceState.Content,
        // because any other state throws ClassCastException here.
        val items = (contentState as LceState.Content<List<MarketsState.InstrumentUi>>).data
        // One InstrumentItemContent serves all rows and looks each item up by its index.
        val itemContent = InstrumentItemContent(items, state, dispatcher)
        scope.items(
            count = items.size,
            key = { index -> instrumentKeySelector(items[index]) },
            itemContent = { index -> itemContent(index) },
        )

        scope.item(key = "bottom spacer") { BottomSpacer(state, spacerHeight) }
    }
}
