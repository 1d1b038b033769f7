/*
 * Maps the command's chart type to the TradingView chart type and stores it in the chart settings
 * repository, emitting no events.
 */
package com.dorledor.markets.instrument.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.chart.repo.ChartSettingsRepo
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.tradingViewChart.ui.toTradingViewChartType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class SetChartTypeCommandHandler @Inject constructor(
    private val chartSettingsRepo: ChartSettingsRepo,
) : FilteringHandlerToFlow<InstrumentCommand.SetChartType, InstrumentCommand, InstrumentEvent>(InstrumentCommand.SetChartType::class) {

    override suspend fun handleCommand(command: InstrumentCommand.SetChartType): Flow<InstrumentEvent> {
        // The repository receives only the converted TradingView type.
        val chartType = command.chartType.toTradingViewChartType()
        chartSettingsRepo.setChartType(chartType)
        // The empty flow means no InstrumentEvent comes from this handler; the change goes only to
        // the repository.
        return emptyFlow()
    }
}
