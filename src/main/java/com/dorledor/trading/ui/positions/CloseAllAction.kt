/*
 * Wraps a positions event dispatcher as a no-argument callback that asks the screen to show the
 * close-all dialog.
 */
package com.dorledor.trading.ui.positions

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

private class CloseAllAction(
    private val dispatcher: UiEventDispatcher<PositionsEvent>,
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(PositionsUiEvent.CloseAllDialog(show = true))
    }
}
