/*
 * Declares the one-off effects that Update emits together when a position is not found.
 */
package com.dorledor.positions.closedPosition.mvu

sealed interface ClosedPositionEffect {
    object NavigateBack : ClosedPositionEffect
    object ShowToastClosedPositionNotFound : ClosedPositionEffect
}
