/*
 * Click callback for the plus control; it dispatches PlusOrMinusCloseAtProfitClicked with isPlus
 * true, sharing one event type with the minus callback.
 */
package com.dorledor.markets.instrument.ui

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

private class CloseAtProfitPlusClick(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : () -> Unit {
    override fun invoke() {
        dispatcher dispatch InstrumentUiEvent.PlusOrMinusCloseAtProfitClicked(isPlus = true)
    }
}
