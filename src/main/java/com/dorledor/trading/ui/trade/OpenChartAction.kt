/*
 * Click handler that dispatches OpenChartClicked; it holds only the dispatcher and no data for any
 * one item.
 */
package com.dorledor.trading.ui.trade

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent

internal class OpenChartAction(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(MarketsUiEvent.OpenChartClicked)
    }

}
