/*
 * Draws the pending-order screen body by picking a composable from the current state: a loading
 * indicator, the data view or an error block.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderState
import com.dorledor.trading.ui.positions.Loading

/**
 * The state and other inputs are fixed when the object is built; only the padding arrives at call
 * time. Showing a different state therefore needs a new instance.
 */
private class ContentBody(
    private val state: PendingOrderState,
    private val scrollState: ScrollState,
    private val dispatcher: UiEventDispatcher<PendingOrderEvent>,
    private val orderId: Long,
    private val errorText: String
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(values: PaddingValues) {
        // The Data view gets the scroll state, and the error block gets orderId and errorText.
        // Loading ignores the padding, and any other state draws nothing.
        when (state) {
            is PendingOrderState.Loading -> Loading()
            is PendingOrderState.Data -> Data(
                data = state,
                scrollState = scrollState,
                dispatcher = dispatcher,
                paddingValues = values
            )

            is PendingOrderState.Error -> ErrorBlock(
                paddingValues = values,
                dispatcher = dispatcher,
                orderId = orderId,
                errorText = errorText
            )

            else -> {}
        }
    }

}
