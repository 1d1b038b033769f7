/*
 * Turns a tap on the close-at-loss plus button into a callback that dispatches
 * PlusOrMinusCloseAtLossClicked with true, while CloseAtLossMinusClicked passes false.
 */
package com.dorledor.trading.ui.instrument

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class CloseAtLossPlusClicked(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : () -> Unit {

    override fun invoke() {
        dispatcher.dispatch(InstrumentUiEvent.PlusOrMinusCloseAtLossClicked(true))
    }
}
