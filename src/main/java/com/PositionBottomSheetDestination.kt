/*
 * Serializable route that carries a position id and symbol. Its content shows PositionCloseEntry
 * for that position, with initialIsWholeAvailable set to true.
 */
package com

import androidx.compose.runtime.Composable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorledor.positions.position.PositionBottomSheetDestination")
internal class PositionBottomSheetDestination(
    val id: Long,
    val symbol: Symbol,
) : RouteAction {
    @Composable
    override fun Content() {
        PositionCloseEntry(initialIsWholeAvailable = true, positionId = id, symbol = symbol)
    }
}
