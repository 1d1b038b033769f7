/*
 * Reports which lazy list indices are on screen, taking the first and last entries of
 * LazyListState.layoutInfo.visibleItemsInfo. For example, if items 3 through 9 are visible, the
 * result is 3..9.
 */
package com.dorledor.markets.main

import androidx.compose.foundation.lazy.LazyListState
import kotlin.ranges.IntRange

internal class VisibleItemsRange(
    private val listState: LazyListState
) : Function0<IntRange> {

    // Yields the empty range 0..-1 while nothing is visible
    override fun invoke(): IntRange {
        val layoutInfo = listState.layoutInfo
        val firstIndex = layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0
        val lastIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
        return IntRange(firstIndex, lastIndex)
    }
}
