/*
 * Supplies each banner's id as its lazy list item key.
 */
package com.dorledor.trading.ui.trade

import com.dorledor.trading.ui.trade.mvu.MarketsState

internal object BannerIdSelector : (MarketsState.Banner) -> Any {
    override fun invoke(banner: MarketsState.Banner): Any = banner.id
}
