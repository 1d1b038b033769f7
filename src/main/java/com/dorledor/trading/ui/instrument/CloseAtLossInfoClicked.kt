/*
 * Turns a tap on the close-at-loss info control into a no-argument callback that dispatches
 * ShowCloseAtLossInfo to the instrument event dispatcher.
 */
package com.dorledor.trading.ui.instrument

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class CloseAtLossInfoClicked(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : () -> Unit {

    override fun invoke() {
        dispatcher.dispatch(InstrumentUiEvent.ShowCloseAtLossInfo)
    }
}
