/*
 * Resolves the symbol for an Init command without suspending on the metrics stream. A symbol
 * carried by the command wins; otherwise the symbol is looked up in the current financial-metrics
 * snapshot.
 */
package com.dorledor.positions.position.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.positions.position.mvu.PositionCommand
import com.dorledor.positions.position.mvu.PositionEvent
import javax.inject.Inject

class InitCommandHandler @Inject constructor(
    private val financialMetricsManager: FinancialMetricsManager,
): FilteringHandler<PositionCommand.Init, PositionCommand, PositionEvent>(
    PositionCommand.Init::class
) {
    override suspend fun handleCommand(command: PositionCommand.Init): PositionEvent =
        if (command.symbol.isNotEmpty())
            PositionEvent.GetPositionInfoFromCacheSuccess(command.positionId, command.symbol)
        else {
            // Reads the current value once, without waiting. If the position is not open yet, the
            // result is GetPositionInfoFromCacheFail rather than a delayed success.
            val position = financialMetricsManager.financialMetricsFlow.value.openPositions[command.positionId]
            val symbol = position?.position?.symbol
            if (symbol != null)
                PositionEvent.GetPositionInfoFromCacheSuccess(command.positionId, symbol.value)
            else
                PositionEvent.GetPositionInfoFromCacheFail(command.positionId)
        }
}
