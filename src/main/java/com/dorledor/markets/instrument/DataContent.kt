/*
 * Wraps the Data composable in an invokable object: the constructor captures the padding, the
 * loaded instrument state and the dispatcher, and invoke() passes all three on unchanged.
 */
package com.dorledor.markets.instrument

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.InstrumentState

class DataContent(
    private val paddingValues: PaddingValues,
    private val state: InstrumentState.Data,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
) {
    @Composable
    operator fun invoke() {
        Data(paddingValues, state, dispatcher)
    }
}
