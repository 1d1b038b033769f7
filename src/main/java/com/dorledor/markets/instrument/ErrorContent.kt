/*
 * Captures padding, the nullable flag and symbol, and the dispatcher, then hands them to the Error
 * composable on invoke(). Null flag or symbol values pass through as they are.
 */
package com.dorledor.markets.instrument

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentEvent

class ErrorContent(
    private val paddingValues: PaddingValues,
    private val flag: Boolean?,
    private val symbol: String?,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
) {
    @Composable
    operator fun invoke() {
        Error(paddingValues, flag, symbol, dispatcher)
    }
}
