/*
 * Handles each ChartSheetCommand against the chart settings repository. RestoreSettings reads the
 * stored chart type and resolution and emits them as two events. The four other commands write to
 * the repository and return an empty flow, producing no events. The writes run when handleCommand
 * is called, before the returned flow is collected.
 */
package com.dorledor.tradingViewChart.sheet.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.chart.repo.ChartSettingsRepo
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetCommand
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetEvent
import com.dorledor.tradingViewChart.ui.toChartUiType
import com.dorledor.tradingViewChart.ui.toTradingViewChartType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

/**
 * Keeps the chart sheet's settings (type, resolution, indicators, height) in the chart settings
 * and reads them back on restore.
 */
internal class ChartSheetCommandHandler @Inject constructor(
    val chartSettingsRepo: ChartSettingsRepo,
) : FilteringHandlerToFlow<ChartSheetCommand, ChartSheetCommand, ChartSheetEvent>(ChartSheetCommand::class) {

    /**
     * RestoreSettings reads the repository's current values at call time and emits chart type
     * first, then resolution.
     */
    override suspend fun handleCommand(command: ChartSheetCommand): Flow<ChartSheetEvent> = when (command) {
        is ChartSheetCommand.RestoreSettings -> flowOf(
            ChartSheetEvent.SetCurrentChartType(chartSettingsRepo.chartType.value.toChartUiType()),
            ChartSheetEvent.SetCurrentResolution(chartSettingsRepo.resolution.value),
        )
        is ChartSheetCommand.SetChartType -> emptyFlow<ChartSheetEvent>().also {
            // Converted from the UI chart type to the chart library's type before storing;
            // RestoreSettings converts it back with toChartUiType.
            chartSettingsRepo.setChartType(command.chartType.toTradingViewChartType())
        }
        is ChartSheetCommand.SetResolution -> emptyFlow<ChartSheetEvent>().also {
            // The resolution is stored as given, with no conversion.
            chartSettingsRepo.setResolution(command.resolution)
        }
        is ChartSheetCommand.SetIndicators -> emptyFlow<ChartSheetEvent>().also {
            chartSettingsRepo.setIndicators(command.indicators)
        }
        is ChartSheetCommand.RememberSheetHeight -> emptyFlow<ChartSheetEvent>().also {
            // The height is assigned to a property rather than passed to a setter like the other
            // settings.
            chartSettingsRepo.availableChartHeight = command.height
        }
    }
}
