/*
 * Counterpart of CloseAtLossMinusClick that dispatches PlusOrMinusCloseAtLossClicked with true,
 * the flag value used by the plus button.
 */
package com.dorledor.markets.instrument.ui

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

internal class CloseAtLossPlusClick(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(InstrumentUiEvent.PlusOrMinusCloseAtLossClicked(true))
    }
}
