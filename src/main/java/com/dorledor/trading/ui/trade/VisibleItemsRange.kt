/*
 * Reads the indexes of the first and last visible items from a LazyListState and returns them as
 * one inclusive range.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.foundation.lazy.LazyListState
import kotlin.ranges.IntRange

private class VisibleItemsRange(private val listState: LazyListState) : () -> IntRange {
    /**
     * With no visible items this gives 0..-1, which is empty.
     */
    override fun invoke() = listState.layoutInfo.let { info ->
        IntRange(
            start = info.visibleItemsInfo.firstOrNull()?.index ?: 0,
            endInclusive = info.visibleItemsInfo.lastOrNull()?.index ?: -1
        )
    }
}
