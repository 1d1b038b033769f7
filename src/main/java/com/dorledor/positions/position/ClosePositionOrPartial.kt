/*
 * A click callback that reads the pager's page when invoked, not when built. It dispatches
 * ClosePosition on page 0 or ClosePartially on any other page.
 */
package com.dorledor.positions.position

import androidx.compose.foundation.pager.PagerState

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionUiEvent

internal class ClosePositionOrPartial(
    private val dispatcher: UiEventDispatcher<PositionEvent>,
    private val pagerState: PagerState,
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(if (pagerState.currentPage == 0) {
            PositionUiEvent.ClosePosition
        } else {
            PositionUiEvent.ClosePartially
        })
    }
}
