/*
 * Holds the arguments for the Error composable so the error block can be passed around as
 * composable content. Each composition calls Error with the stored padding, dispatcher, orderId
 * and the symbol, which may be null.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent

internal class ErrorBlockContent(
    private val paddingValues: PaddingValues,
    private val dispatcher: UiEventDispatcher<PendingOrderEvent>,
    private val orderId: Long,
    private val symbol: String?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Error(
            paddingValues = paddingValues,
            dispatcher = dispatcher,
            orderId = orderId,
            symbol = symbol
        )
    }
}
