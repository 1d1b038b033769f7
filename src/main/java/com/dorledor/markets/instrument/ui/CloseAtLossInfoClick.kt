/*
 * Click handler that dispatches the ShowCloseAtLossInfo event through the injected dispatcher each
 * time it is invoked.
 */
package com.dorledor.markets.instrument.ui

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

internal class CloseAtLossInfoClick(
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(InstrumentUiEvent.ShowCloseAtLossInfo)
    }
}
