/*
 * Click handler that dispatches the ShowCloseAtProfitInfo event to the instrument screen's
 * dispatcher and holds no state of its own.
 */
package com.dorledor.trading.ui.instrument

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class CloseAtProfitInfoAction(private val dispatcher: UiEventDispatcher<InstrumentUiEvent>) : () -> Unit {

    override fun invoke() {
        dispatcher.dispatch(InstrumentUiEvent.ShowCloseAtProfitInfo)
    }
}
