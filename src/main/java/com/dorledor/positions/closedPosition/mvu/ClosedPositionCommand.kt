/*
 * Declares the only command, which asks for a closed position to be loaded by id.
 */
package com.dorledor.positions.closedPosition.mvu

sealed interface ClosedPositionCommand {
    class Init(val positionId: Long) : ClosedPositionCommand
}
