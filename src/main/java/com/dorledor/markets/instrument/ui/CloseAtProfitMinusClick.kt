/*
 * Click callback for the minus control; it dispatches PlusOrMinusCloseAtProfitClicked with isPlus
 * false, the same event type the plus callback sends with true.
 */
package com.dorledor.markets.instrument.ui

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

private class CloseAtProfitMinusClick(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : () -> Unit {
    override fun invoke() {
        dispatcher dispatch InstrumentUiEvent.PlusOrMinusCloseAtProfitClicked(isPlus = false)
    }
}
