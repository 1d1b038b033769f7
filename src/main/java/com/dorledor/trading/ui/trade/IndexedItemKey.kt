package com.dorledor.trading.ui.trade

import com.dorledor.trading.ui.trade.mvu.MarketsState

// Maps a lazy list index to the key built from the index and the instrument at that position.
internal class IndexedItemKey(
    private val function: (Int, MarketsState.InstrumentUi) -> Any,
    private val list: List<MarketsState.InstrumentUi>
) : (Int) -> Any {
    /**
     * The key function gets both the index and the item; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any {
        return function(index, list[index])
    }
}
