/*
 * Holds what PositionsToolbar needs and renders the toolbar on invoke, handing it the content
 * composable to show.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState

internal class PositionsContentBody(
    private val state: PositionsState,
    private val visible: MutableState<Boolean>,
    private val dispatcher: UiEventDispatcher<PositionsEvent>,
    private val content: @Composable () -> Unit,
    private val isReady: State<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // isReady is read here as a plain Boolean, so a change to it recomposes this invoke, while
        // visible is passed as the MutableState itself, so the toolbar gets the writable holder
        // and not a snapshot.
        PositionsToolbar(state, visible, dispatcher, isReady.value, content)
    }
}
