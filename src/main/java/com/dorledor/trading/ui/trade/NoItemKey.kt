/*
 * Content-type selector for banners that returns null for every banner.
 */
package com.dorledor.trading.ui.trade

import com.dorledor.trading.ui.trade.mvu.MarketsState

internal object NoItemKey : (MarketsState.Banner) -> Any? {
    override fun invoke(banner: MarketsState.Banner): Any? = null
}
