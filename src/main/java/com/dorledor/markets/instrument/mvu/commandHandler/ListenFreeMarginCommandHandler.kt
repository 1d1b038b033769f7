/*
 * Maps each financial-metrics update from the manager into a free-margin event and keeps only the
 * freeMargin value.
 */
package com.dorledor.markets.instrument.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ListenFreeMarginCommandHandler @Inject constructor(
    private val financialMetricsManager: FinancialMetricsManager,
) : FilteringHandlerToFlow<InstrumentCommand.ListenFreeMargin, InstrumentCommand, InstrumentEvent>(
    InstrumentCommand.ListenFreeMargin::class) {

    /**
     * The command's contents are never read. The returned flow emits one FreeMarginReceived event
     * for each value that financialMetricsFlow emits, for as long as it is collected.
     */
    override suspend fun handleCommand(command: InstrumentCommand.ListenFreeMargin): Flow<InstrumentEvent> {
        return financialMetricsManager.financialMetricsFlow
            .map { financialMetrics -> InstrumentEvent.FreeMarginReceived(financialMetrics.freeMargin) }
    }
}
