/*
 * Answers GetPositionInfo by waiting for the next financial-metrics value and looking up the
 * position's symbol in its open positions. It yields PositionNotFound when the position is absent
 * or when no value arrives in time.
 */
package com.dorledor.positions.position.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.positions.position.mvu.PositionCommand
import com.dorledor.positions.position.mvu.PositionEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull

class GetPositionInfoCommandHandler @Inject constructor(
    private val financialMetricsManager: FinancialMetricsManager,
) : FilteringHandler<PositionCommand.GetPositionInfo, PositionCommand, PositionEvent>(
    PositionCommand.GetPositionInfo::class
) {
    override suspend fun handleCommand(command: PositionCommand.GetPositionInfo): PositionEvent =
        withTimeoutOrNull(10 * 1_000) {
            // Only the first emitted snapshot is checked, because first() stops collecting. A
            // position absent from that snapshot is not retried.
            financialMetricsManager.financialMetricsFlow.map {
                val position = it.openPositions[command.positionId]
                val symbol = position?.position?.symbol
                if (symbol != null)
                    PositionEvent.GetPositionInfoSuccess(command.positionId, symbol.value)
                else
                    PositionEvent.PositionNotFound
            }.first()
        } ?: PositionEvent.PositionNotFound
}
