package com.dorledor.trading.ui.trade

import com.dorledor.trading.ui.trade.mvu.MarketsState

// Maps a lazy list index to the content type of the banner at that position.
internal class ItemContentAt(
    private val function: (MarketsState.Banner) -> Any?,
    private val list: List<MarketsState.Banner>
) : (Int) -> Any? {
    /**
     * Same bounds rule as ItemKeyAt: the count must match list.size or this throws.
     */
    override fun invoke(index: Int): Any? {
        return function(list[index])
    }
}
