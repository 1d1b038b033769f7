/*
 * A no-argument callback that dispatches BackClicked. ContentToolbar hands it to the toolbar as
 * its back action.
 */
package com.dorledor.positions.position

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionUiEvent

internal class ContentBackClick(private val dispatcher: UiEventDispatcher<PositionEvent>) : () -> Unit {
    override fun invoke() {
        dispatcher dispatch PositionUiEvent.BackClicked
    }
}
