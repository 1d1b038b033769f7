/*
 * Supplies a banner content-type function that returns null for every banner.
 */
package com.dorledor.markets.main

import com.dorledor.markets.main.mvu.MarketsState

private object BannerContentTypeDefault : (MarketsState.Banner) -> String? {
    override fun invoke(p: MarketsState.Banner): String? = null
}
