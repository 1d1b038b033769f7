/*
 * Stores position data, pager state and a dispatcher so that invoking this object from composition
 * shows the CloseDialog composable with those values in that order.
 */
package com.dorledor.positions.position

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionState

internal class CloseDialogRestart(
    private val data: PositionState.Data,
    private val pagerState: PagerState,
    private val dispatcher: UiEventDispatcher<PositionEvent>
) {
    @Composable
    operator fun invoke() = CloseDialog(data, pagerState, dispatcher)
}
