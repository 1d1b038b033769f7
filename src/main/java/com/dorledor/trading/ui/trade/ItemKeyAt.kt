package com.dorledor.trading.ui.trade

import com.dorledor.trading.ui.trade.mvu.MarketsState

// Maps a lazy list index to the key of the banner at that position.
internal class ItemKeyAt(
    private val function: (MarketsState.Banner) -> Any,
    private val list: List<MarketsState.Banner>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException for an index outside the list, so the item count must equal
     * list.size.
     */
    override fun invoke(index: Int): Any {
        return function(list[index])
    }
}
