/*
 * Draws the pending-order toolbar from a fixed title, subtitle and the screen's scroll state.
 * Pressing back sends a back-clicked event through the dispatcher.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent
import com.dorledor.trading.ui.positions.PositionToolbar

internal class ContentToolbar(
    private val title: String,
    private val subtitle: String,
    private val scrollState: ScrollState,
    private val dispatcher: UiEventDispatcher<PendingOrderEvent>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Back action is cached per dispatcher
        val onBackClick = remember(dispatcher) { { dispatcher.dispatch(PendingOrderUiEvent.BackClicked) } }
        // 0.dp and the callback are passed by position after named arguments, so they rely on
        // PositionToolbar's parameter order.
        PositionToolbar(
            title = title,
            subtitle = subtitle,
            scrollState = scrollState,
            0.dp,
            onBackClick
        )
    }
}
