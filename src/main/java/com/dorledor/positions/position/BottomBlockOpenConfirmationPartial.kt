/*
 * A no-argument callback that dispatches OpenConfirmationDialog, the same event
 * BottomBlockOpenConfirmation sends, with no partial flag attached.
 */
package com.dorledor.positions.position

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionUiEvent

internal class BottomBlockOpenConfirmationPartial(
    private val dispatcher: UiEventDispatcher<PositionEvent>,
) : () -> Unit {
    override fun invoke() {
        dispatcher dispatch PositionUiEvent.OpenConfirmationDialog
    }
}
