/*
 * Declares the screen's events. Init starts loading, and the other three report the loading
 * outcome.
 */
package com.dorledor.positions.closedPosition.mvu

sealed interface ClosedPositionEvent {
    class Init(val positionId: Long): ClosedPositionEvent
    class InitSuccess(val data: ClosedPositionState.Data): ClosedPositionEvent
    object InitFailed : ClosedPositionEvent
    object ClosedPositionNotFound : ClosedPositionEvent
}
