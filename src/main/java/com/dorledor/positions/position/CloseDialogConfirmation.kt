/*
 * A no-argument callback that sends CloseConfirmationDialog to the given dispatcher each time it
 * is invoked.
 */
package com.dorledor.positions.position

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionUiEvent

internal class CloseDialogConfirmation(
    private val dispatcher: UiEventDispatcher<PositionEvent>,
) : () -> Unit {
    override fun invoke() {
        dispatcher dispatch PositionUiEvent.CloseConfirmationDialog
    }
}
