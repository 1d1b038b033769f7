/*
 * Builds the markets lazy list in a fixed order: an optional top spacer, the banners, one content
 * block, the instrument rows, then a bottom spacer. Small selector objects key banner rows by
 * banner id and instrument rows by symbol, and the other items use fixed string keys.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pellaza.archBase.lce.LceState
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import kotlinx.collections.immutable.ImmutableList

internal class MarketsLazyListContent(
    private val state: MarketsState,
    private val lceState: LceState<ImmutableList<MarketsState.InstrumentUi>>,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val contentId: String?,
    private val enabled: Boolean,
    private val contract: TradingOnboardingUiContract,
    private val heightState: MutableState<Dp>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            // With no banners, a zero-height item under the key "top spacer" becomes the first
            // item; otherwise the first banner comes first.
            if (state.banners.isEmpty()) {
                item(key = "top spacer") {
                    Spacer(modifier = Modifier.height(0.dp))
                }
            }
            val banner = state.banners
            items(
                count = banner.size,
                key = ItemKeyAt(BannerIdSelector, banner),
                contentType = ItemContentAt(NoItemKey, banner),
                itemContent = BannerItemContent(banner, dispatcher)
            )

            // This item is added even when contentId is null, in which case ContentBlock draws
            // nothing.
            item(key = "content_block", contentType = "content_block", ContentBlock(contentId, dispatcher))

            // The instrument rows come from the value of the content state.
            val instrumentsList = (lceState as LceState.Content<ImmutableList<MarketsState.InstrumentUi>>).value
            // Compose needs keys that are unique across the whole list, so the same symbol twice
            // fails; the enabled flag becomes each row's highlighted value.
            items(
                count = instrumentsList.size,
                key = IndexedItemKey(InstrumentSymbolSelector, instrumentsList),
                contentType = IndexedItemNoKey(instrumentsList),
                itemContent = InstrumentItemContent(
                    instrumentsList,
                    state,
                    dispatcher,
                    enabled,
                    contract
                ),
            )

            item(key = "bottom spacer", content = SpacerHeight(state, heightState))
        }
    }
}
