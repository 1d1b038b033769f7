/*
 * Adds one lazy-list row per symbol filter to the close-all confirmation list, each drawn by a
 * single shared CloseAllItemContent that sees the full positions list.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.lazy.LazyListScope

import com.dorledor.trading.ui.positions.mvu.PositionsState

internal class CloseAllFilterList(
    private val filters: List<PositionsState.SymbolFilter>,
    private val positions: List<PositionsState.OpenPositionUi>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val itemContent = CloseAllItemContent(
            filters = filters,
            positions = positions
        )
        // Keys are null, so rows are identified by their place in the list, and every row's
        // content type is null; the index passed on runs from 0 until filters.size.
        scope.items(
            count = filters.size,
            key = null,
            contentType = CloseAllContentType(
                filters = filters,
                contentType = CloseAllContentTypeNull,
            ),
            itemContent = { index -> itemContent(this, index) }
        )
    }
}
