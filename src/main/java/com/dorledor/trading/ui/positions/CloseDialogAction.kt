/*
 * Confirms or dismisses the closing of a single position: given a position, it dispatches a
 * confirmation with that position's id, order type, comment and symbol; otherwise it logs a debug
 * line and dispatches a dismissal.
 */
package com.dorledor.trading.ui.positions

import com.pellaza.archBase.log.FbsLog
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

internal class CloseDialogAction(
    private val dispatcher: UiEventDispatcher<PositionsEvent>,
    private val position: PositionsState.OpenPositionUi?,
) : () -> Unit {
    override fun invoke() {
        position?.let { position ->
            dispatcher.dispatch(
                PositionsUiEvent.ConfirmClosingPosition(
                    positionId = position.positionId,
                    orderType = position.orderType,
                    commentUi = position.comment,
                    symbol = position.symbol,
                )
            )
        } ?: run {
            // The run branch executes whenever the let block yields null, which includes a null
            // position; the log message is passed as a supplier object, not as a string.
            FbsLog.d(tag = "OpenPositions::CloseDialog", log = PositionForCloseNullMessage)
            dispatcher.dispatch(PositionsUiEvent.DismissClosingPosition)
        }
    }
}
