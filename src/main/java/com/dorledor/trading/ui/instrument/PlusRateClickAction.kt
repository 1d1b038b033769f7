/*
 * Click handler for the plus rate control that dispatches PlusOrMinusRateClicked with isPlus true,
 * so the event handler performs the increment.
 */
package com.dorledor.trading.ui.instrument

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class PlusRateClickAction(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(InstrumentUiEvent.PlusOrMinusRateClicked(isPlus = true))
    }
}
