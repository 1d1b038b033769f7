/*
 * Saves the chart type picked on the full-screen chart to ChartSettingsRepo in its TradingView
 * form and answers with no event.
 */
package com.dorledor.tradingViewChart.fullScreenChart.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.chart.repo.ChartSettingsRepo
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartCommand
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartEvent
import com.dorledor.tradingViewChart.ui.toTradingViewChartType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal class SetFullScreenChartChartTypeCommandHandler @Inject constructor(
    private val chartSettingsRepo: ChartSettingsRepo,
) : FilteringHandlerToFlow<FullScreenChartCommand.SetChartType, FullScreenChartCommand, FullScreenChartEvent>(FullScreenChartCommand.SetChartType::class) {
    /**
     * setChartType is called before the empty flow is returned; run only sequences the two and
     * drops the setter's result.
     */
    override suspend fun handleCommand(command: FullScreenChartCommand.SetChartType): Flow<FullScreenChartEvent> =
        chartSettingsRepo.setChartType(command.chartType.toTradingViewChartType()).run { emptyFlow() }
}
