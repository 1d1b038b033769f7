package com.dorledor.markets.instrument.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.chart.repo.ChartSettingsRepo
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class SetChartResolutionCommandHandler @Inject constructor(
    private val chartSettingsRepo: ChartSettingsRepo,
) : FilteringHandlerToFlow<InstrumentCommand.SetChartResolution, InstrumentCommand, InstrumentEvent>(InstrumentCommand.SetChartResolution::class) {

    override suspend fun handleCommand(command: InstrumentCommand.SetChartResolution): Flow<InstrumentEvent> {
        // Persisted and pushed to the repo's resolution flow, so current observers see it at once.
        chartSettingsRepo.setResolution(command.resolution)
        // Nothing is emitted, because the change reaches observers through the repo.
        return emptyFlow()
    }
}
