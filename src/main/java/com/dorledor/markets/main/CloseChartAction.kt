/*
 * Dispatches MarketsUiEvent.CloseChartClicked when invoked, so it can be passed anywhere a () ->
 * Unit callback is expected.
 */
package com.dorledor.markets.main

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsUiEvent

internal class CloseChartAction(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
) : Function0<Unit> {


    override fun invoke() {
        dispatcher.dispatch(MarketsUiEvent.CloseChartClicked)
    }
}
