/*
 * Dispatches a TryAgainClicked event each time it is invoked. The event carries the error message
 * and the retry flag, so whatever handles it receives both values.
 */
package com.dorledor.trading.ui.instrument

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

private class RetryClickLambda(
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val message: String,
    private val canRetry: Boolean?
) : Function0<Unit> {
    override fun invoke() {
        // A new event is built on every call, so repeated clicks send repeated events.
        dispatcher.dispatch(
            InstrumentUiEvent.TryAgainClicked(
                message,
                canRetry
            )
        )
    }
}
