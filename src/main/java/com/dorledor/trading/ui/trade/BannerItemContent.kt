/*
 * Renders the banner at a lazy list index and picks the composable by the banner's subtype.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState

internal class BannerItemContent(
    private val list: List<MarketsState.Banner>,
    private val dispatcher: UiEventDispatcher<MarketsEvent>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Closable banners get the dispatcher for their actions, fixed banners do not, and any
        // other subtype draws nothing.
        when (val banner = list[index]) {
            is MarketsState.Banner.Closable -> ClosableBanner(banner, dispatcher)
            is MarketsState.Banner.Fixed -> FixedBanner(banner)
            else -> {}
        }
    }
}
