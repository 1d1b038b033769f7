/*
 * Maps a list index to the selector's string for the banner stored at that index.
 */
package com.dorledor.markets.main

import com.dorledor.markets.main.mvu.MarketsState

private class BannerSelectorByIndex(
    private val items: List<MarketsState.Banner>,
    private val selector: (MarketsState.Banner) -> String,
) : (Int) -> String {
    override fun invoke(p: Int): String = selector(items[p])
}
