/*
 * Defines Retry as a user-triggered subtype of ClosedPositionEvent, so it flows through the same
 * reducer.
 */
package com.dorledor.positions.closedPosition.mvu

sealed interface ClosedPositionUiEvent : ClosedPositionEvent {
    class Retry(val positionId: Long) : ClosedPositionUiEvent
}
