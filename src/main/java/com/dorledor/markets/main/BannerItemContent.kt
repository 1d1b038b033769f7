/*
 * Renders the banner at a given lazy-list index, choosing the closable or fixed banner composable
 * by its subtype and passing the event dispatcher only to closable ones.
 */
package com.dorledor.markets.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState

private class BannerItemContent(
    private val banners: List<MarketsState.Banner>,
    private val dispatcher: UiEventDispatcher<MarketsEvent>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun LazyItemScope.invoke(index: Int) {
        // The index must lie within banners, or the lookup throws.
        val banner = banners[index]

        when (banner) {
            is MarketsState.Banner.Closable -> {
                ClosableBanner(
                    banner = banner,
                    dispatcher = dispatcher
                )
            }

            is MarketsState.Banner.Fixed -> FixedBanner(banner)
            else -> {}
        }
    }
}
