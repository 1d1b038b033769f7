/*
 * Content of the lazy list's content-block item, which draws InAppContentBlock for the given text.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent

internal class ContentBlock(
    private val text: String?,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // With null text the item still has its place in the list but draws nothing.
        text?.let { InAppContentBlock(it, dispatcher) }
    }
}
