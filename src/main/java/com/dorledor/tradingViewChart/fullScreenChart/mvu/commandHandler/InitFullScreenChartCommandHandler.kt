/*
 * Answers the full-screen chart's Init command with one InitSuccess event holding the chart type
 * stored in ChartSettingsRepo, converted to its UI form.
 */
package com.dorledor.tradingViewChart.fullScreenChart.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.chart.repo.ChartSettingsRepo
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartCommand
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartEvent
import com.dorledor.tradingViewChart.ui.toChartUiType
import javax.inject.Inject

internal class InitFullScreenChartCommandHandler @Inject constructor(
    private val chartSettingsRepo: ChartSettingsRepo,
) : FilteringHandler<FullScreenChartCommand.Init, FullScreenChartCommand, FullScreenChartEvent>(FullScreenChartCommand.Init::class) {
    /**
     * Reads chartType.value once, so it reports a snapshot of the stored type and never its later
     * changes.
     */
    override suspend fun handleCommand(command: FullScreenChartCommand.Init): FullScreenChartEvent =
        FullScreenChartEvent.InitSuccess(chartSettingsRepo.chartType.value.toChartUiType())
}
