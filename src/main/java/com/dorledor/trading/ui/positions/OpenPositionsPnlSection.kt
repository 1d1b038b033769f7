/*
 * Lazy-list item content for the pnl summary: it keeps the positions, symbol filters, pnl values,
 * close-all dialog status, enabled flag and dispatcher, and hands them all to pnlSum when invoked.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState

import kotlinx.collections.immutable.ImmutableList

@Suppress("UnusedParameter")
internal class OpenPositionsPnlSection(
    private val positions: ImmutableList<PositionsState.OpenPositionUi>,
    private val filters: List<PositionsState.SymbolFilter>,
    private val pnl: PositionsState.OpenPositionsPnl,
    private val closeAllStatus: PositionsState.CloseAllDialogStatus,
    private val enabled: Boolean,
    private val dispatcher: UiEventDispatcher<PositionsEvent>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The arguments are passed by name in a different order from the constructor; nothing is
        // transformed, so pnlSum sees exactly the values captured when this object was built.
        pnlSum(
            pnl = pnl,
            closeAllStatus = closeAllStatus,
            positions = positions,
            filters = filters,
            dispatcher = dispatcher,
            enabled = enabled
        )
    }
}
