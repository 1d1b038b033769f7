/*
 * Picks the screen body for the current position state when invoked with scaffold padding: a
 * loading view, the data pane with scroll state and dispatcher, or an error view.
 */
package com.dorledor.positions.position

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionState
import com.dorledor.trading.ui.positions.Loading

internal class ContentBody(
    private val state: PositionState,
    private val scrollState: ScrollState,
    private val dispatcher: UiEventDispatcher<PositionEvent> ,
    private val colorValue: Long ,
    private val message: String,
) {
    /**
     * The error view uses the stored colour value and message. Any other state type falls into the
     * empty else branch and renders nothing.
     */
    @Composable
    operator fun invoke(values: PaddingValues) = when (val s = state) {
        is PositionState.Loading -> Loading()
        is PositionState.Data -> s.dataPane(scrollState, dispatcher, values)
        is PositionState.Error -> values.error(dispatcher, colorValue, message)
        else -> {

        }
    }
}
