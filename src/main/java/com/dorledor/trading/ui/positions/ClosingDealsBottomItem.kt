/*
 * Adds one item to a LazyListScope. The item is a full-size box with an error item centred in it,
 * at full width and with 24 dp of vertical padding. Its button requests the next page of closing
 * deals.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.error.FbsErrorItem
import com.dorledor.trading.ui.positions.mvu.PositionsEvent

private fun ClosingDealsBottomItem(
    scope: LazyListScope,
    dispatcher: UiEventDispatcher<PositionsEvent>,
) = scope.item {
    Box(modifier = Modifier.fillMaxSize()) {
        // The button handler comes from ClosingDealsLoadNextPageClick, which keeps the same lambda
        // while the dispatcher is unchanged.
        FbsErrorItem(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .padding(vertical = 24.dp),
            onButtonClicked = ClosingDealsLoadNextPageClick(dispatcher),
        )
    }
}
