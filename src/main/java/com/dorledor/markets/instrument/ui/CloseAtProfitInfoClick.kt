/*
 * Click callback that dispatches the fixed ShowCloseAtProfitInfo event, with no data, to the
 * dispatcher given at construction.
 */
package com.dorledor.markets.instrument.ui

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

private class CloseAtProfitInfoClick(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>,
) : () -> Unit {
    override fun invoke() {
        dispatcher dispatch InstrumentUiEvent.ShowCloseAtProfitInfo
    }
}
