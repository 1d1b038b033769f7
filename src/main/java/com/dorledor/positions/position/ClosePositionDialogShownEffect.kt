/*
 * A suspending action, launched from CloseDialogContent's LaunchedEffect, that dispatches
 * ClosePositionDialogShown. Its partial flag is true only when the pager is on page 1.
 */
package com.dorledor.positions.position

import androidx.compose.foundation.pager.PagerState

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionUiEvent

internal class ClosePositionDialogShownEffect(
    private val dispatcher: UiEventDispatcher<PositionEvent>,
    private val pagerState: PagerState
) {
    suspend operator fun invoke() {

        val isPartial = pagerState.currentPage == 1

        dispatcher.dispatch(PositionUiEvent.ClosePositionDialogShown(isPartial))
    }
}
