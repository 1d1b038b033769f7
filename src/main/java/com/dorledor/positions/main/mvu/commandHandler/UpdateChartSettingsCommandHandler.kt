/*
 * Handles UpdateChartSettings by writing the command's current and previous chart status into
 * PositionsSettingsRepo, then returning ChartSettingsUpdated. Its two public properties capture
 * the repo's values when the handler is constructed, so callers can start from what was last
 * saved.
 */
package com.dorledor.positions.main.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.positions.main.PositionsSettingsRepo
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import javax.inject.Inject

class UpdateChartSettingsCommandHandler @Inject constructor(
    private val positionsSettingsRepo: PositionsSettingsRepo,
) : FilteringHandler<PositionsCommand.UpdateChartSettings, PositionsCommand, PositionsEvent>(
    PositionsCommand.UpdateChartSettings::class
) {
    /**
     * Read once at construction; later writes made by handleCommand do not change these two
     * values.
     */
    val initialState: PositionsState.ChartStatus = positionsSettingsRepo.chartStatus
    val initialPreviousStatus: PositionsState.ChartStatus = positionsSettingsRepo.initialChartStatus

    override suspend fun handleCommand(command: PositionsCommand.UpdateChartSettings): PositionsEvent {
        positionsSettingsRepo.chartStatus = command.chartStatus
        // previousStatus is stored in initialChartStatus, the same repo property that
        // initialPreviousStatus reads.
        positionsSettingsRepo.initialChartStatus = command.previousStatus
        return PositionsEvent.ChartSettingsUpdated
    }

}
