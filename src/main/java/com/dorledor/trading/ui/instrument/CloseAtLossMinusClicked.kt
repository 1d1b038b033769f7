/*
 * Turns a tap on the close-at-loss minus button into a callback that dispatches
 * PlusOrMinusCloseAtLossClicked with false, while CloseAtLossPlusClicked passes true.
 */
package com.dorledor.trading.ui.instrument

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class CloseAtLossMinusClicked(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : () -> Unit {

    override fun invoke() {
        dispatcher.dispatch(InstrumentUiEvent.PlusOrMinusCloseAtLossClicked(false))
    }
}
