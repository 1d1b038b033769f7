/*
 * Maps a list index to the key function's result for that banner; out-of-range indices throw.
 */
package com.dorledor.markets.main

import com.dorledor.markets.main.mvu.MarketsState

private class BannerKeyByIndex(
    private val items: List<MarketsState.Banner>,
    private val keyFunction: (MarketsState.Banner) -> String?
) : (Int) -> String? {
    override fun invoke(p: Int) = keyFunction(items[p])
}
