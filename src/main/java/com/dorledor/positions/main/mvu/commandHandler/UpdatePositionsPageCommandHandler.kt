/*
 * Handles UpdateSelectedPage by saving the chosen page to PositionsSettingsRepo; initialState
 * holds the page that was stored when the handler was created.
 */
package com.dorledor.positions.main.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.positions.main.PositionsSettingsRepo
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import javax.inject.Inject

class UpdatePositionsPageCommandHandler @Inject constructor(
    private val positionsSettingsRepo: PositionsSettingsRepo,
) : FilteringHandler<PositionsCommand.UpdateSelectedPage, PositionsCommand, PositionsEvent>(
    PositionsCommand.UpdateSelectedPage::class
) {
    val initialState: PositionsPage = positionsSettingsRepo.selectedPage

    override suspend fun handleCommand(command: PositionsCommand.UpdateSelectedPage): PositionsEvent {
        positionsSettingsRepo.selectedPage = command.page
        // Answers with ChartSettingsUpdated, the same event the chart-settings handler returns.
        return PositionsEvent.ChartSettingsUpdated
    }

}
