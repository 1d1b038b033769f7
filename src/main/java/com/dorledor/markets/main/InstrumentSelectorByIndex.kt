/*
 * Maps a list index to the selector's string for the instrument stored at that index.
 */
package com.dorledor.markets.main

import com.dorledor.markets.main.mvu.MarketsState

private class InstrumentSelectorByIndex(
    private val items: List<MarketsState.InstrumentUi>,
    private val selector: (MarketsState.InstrumentUi) -> String,
) : (Int) -> String {
    override fun invoke(p: Int): String = selector(items[p])
}
