/*
 * Click handler for the minus rate control that dispatches PlusOrMinusRateClicked with isPlus
 * false, so the event handler performs the decrement.
 */
package com.dorledor.trading.ui.instrument

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class MinusRateClickAction(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(InstrumentUiEvent.PlusOrMinusRateClicked(isPlus = false))
    }
}
