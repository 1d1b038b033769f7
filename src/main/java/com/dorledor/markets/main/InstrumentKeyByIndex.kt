/*
 * Maps a list index to the key function's result for that instrument; out-of-range indices throw.
 */
package com.dorledor.markets.main

import com.dorledor.markets.main.mvu.MarketsState

private class InstrumentKeyByIndex(
    private val items: List<MarketsState.InstrumentUi>,
    private val keyFunction: (MarketsState.InstrumentUi) -> String?
) : (Int) -> String? {
    override fun invoke(p: Int) = keyFunction(items[p])
}
