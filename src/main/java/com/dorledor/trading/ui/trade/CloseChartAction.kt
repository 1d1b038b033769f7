/*
 * Click handler that dispatches CloseChartClicked; it holds only the dispatcher, so one instance
 * serves every click.
 */
package com.dorledor.trading.ui.trade

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent

internal class CloseChartAction(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(MarketsUiEvent.CloseChartClicked)
    }
}
