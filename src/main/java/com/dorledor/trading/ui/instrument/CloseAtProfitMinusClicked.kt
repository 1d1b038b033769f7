/*
 * Turns a tap on the close-at-profit minus button into a callback that dispatches
 * PlusOrMinusCloseAtProfitClicked with false, while CloseAtProfitPlusClicked passes true.
 */
package com.dorledor.trading.ui.instrument

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class CloseAtProfitMinusClicked(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : () -> Unit {

    override fun invoke() {
        dispatcher.dispatch(InstrumentUiEvent.PlusOrMinusCloseAtProfitClicked(false))
    }
}
