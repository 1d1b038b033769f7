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

    override suspend fun handleCommand(command: InstrumentCommand.SetChartResolution): Flow<InstrumentEvent?> {
        // Persisted first, then pushed to resolutionState so current observers see the new value
        // at once.
        chartSettingsRepo.storage.saveValue(
            command.resolution,
            "resolution",
            false,
        )

        chartSettingsRepo.resolutionState.value = command.resolution
        // Nothing is emitted, because the change reaches observers through resolutionState.
        return emptyFlow()
    }
}
