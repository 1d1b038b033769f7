/*
 * Click handler that dispatches PlusOrMinusRateClicked with false, while RatePlusClick sends the
 * same event with true.
 */
package com.dorledor.markets.instrument.ui

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

internal class RateMinusClick(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(InstrumentUiEvent.PlusOrMinusRateClicked(false))
    }
}
