/*
 * Holds a box scope, position data, a dispatcher and a pager state so that calling the object from
 * composition later renders the bottom block.
 */
package com.dorledor.positions.position

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionState

internal class BottomBlockContent(
    private val scope: BoxScope,
    private val data: PositionState.Data,
    private val dispatcher: UiEventDispatcher<PositionEvent>,
    private val pagerState: PagerState,
) {
    /**
     * Must be called from a composable context. It passes all stored values to the BottomBlock
     * extension on the saved scope.
     */
    @Composable
    operator fun invoke() = scope.BottomBlock(data, dispatcher, pagerState)
}
