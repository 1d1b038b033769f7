/*
 * Casts any item to a banner and returns its id; non-banners throw.
 */
package com.dorledor.markets.main

import com.dorledor.markets.main.mvu.MarketsState

private class BannerIdSelector : (Any) -> String {
    override fun invoke(p: Any): String = (p as MarketsState.Banner).id
}
