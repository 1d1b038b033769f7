/*
 * Chooses what to draw for a PositionState, and draws the Data screen only when the state holds
 * data.
 */
package com.dorledor.positions.position

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionState

@Composable
private fun Content(
    state: PositionState,
    dispatcher: UiEventDispatcher<PositionEvent>,
    positionId: Long,
    key: String,
) {
    // Every non-Data state draws nothing. The scroll state is remembered here, and the padding
    // passed on is empty.
    when (state) {
        is PositionState.Data -> Data(state, rememberScrollState(), dispatcher, PaddingValues())
        else -> {}
    }
}
