/*
 * Returns a callback that sets the expanded state to true. It is remembered per state object, so
 * recompositions reuse it.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
private fun ClosingDealsNoItemsErrorExpand(
    expandedState: MutableState<Boolean>,
): () -> Unit = remember(expandedState) {
    {
        expandedState.value = true
    }
}
