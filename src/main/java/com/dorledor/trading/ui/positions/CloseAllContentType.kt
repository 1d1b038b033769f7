/*
 * Maps a lazy-list index to a content type by passing the filter at that index to the given
 * selector.
 */
package com.dorledor.trading.ui.positions

import com.dorledor.trading.ui.positions.mvu.PositionsState

internal class CloseAllContentType(
    private val filters: List<PositionsState.SymbolFilter>,
    private val contentType: (PositionsState.SymbolFilter) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(filters[index])
    }
}
