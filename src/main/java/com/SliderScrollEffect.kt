/*
 * Scrolls a lazy list so the item at a given index ends up in view, and only when it is not
 * already fully visible.
 */
package com

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class SliderScrollEffect(
    private val index: Int,
    private val listState: LazyListState,
    private val density: Density,
) {
    suspend fun scrollToIndex() {
        // An index of -1 means nothing is selected, so no scroll happens.
        if (index != -1) {
            val selectedItemInfo = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
            // Scrolls when the item is off screen, clipped at the start by a negative offset, or
            // extends past the viewport end.
            if (selectedItemInfo == null || selectedItemInfo.offset < 0 || selectedItemInfo.offset + selectedItemInfo.size > listState.layoutInfo.viewportEndOffset) {
                // At density 2, 20.dp rounds to 40px, giving -40, which places the item 40px below
                // the list start.
                val scrollOffset = -density.roundToPx(20.dp)
                listState.animateScrollToItem(index, scrollOffset)
            }
        }
    }
}
