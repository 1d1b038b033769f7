/*
 * Chooses the body drawn inside the scaffold padding from the kind of InstrumentState: a loading
 * view, the data view, or an error view.
 */
package com.dorledor.markets.instrument

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.InstrumentState

private class ContentPaddedBody(
    private val state: InstrumentState,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val shouldShowRetry: Boolean?,
    private val errorMessage: String?,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(values: PaddingValues) {
        // DataContent and ErrorContent are built and then invoked at once. shouldShowRetry and
        // errorMessage reach only the Error view. Any other state subtype renders nothing.
        when (state) {
            is InstrumentState.Loading -> LoadingContent(values)
            is InstrumentState.Data -> DataContent(values, state, dispatcher)()
            is InstrumentState.Error -> ErrorContent(
                values,
                shouldShowRetry,
                errorMessage,
                dispatcher
            )()

            else -> {}
        }
    }
}
