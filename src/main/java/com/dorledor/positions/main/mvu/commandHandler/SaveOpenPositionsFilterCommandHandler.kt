/*
 * Handles SaveOpenPositionsFilter by storing the chosen filters' symbols in the shared
 * open-positions filter repo and returning the same filters in an OpenPositionsFiltersSaved event.
 */
package com.dorledor.positions.main.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.trading.repo.OpenPositionsFilterRepo
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import javax.inject.Inject

class SaveOpenPositionsFilterCommandHandler @Inject constructor(
    private val openPositionsFilterRepo: OpenPositionsFilterRepo,
) : FilteringHandler<PositionsCommand.SaveOpenPositionsFilter, PositionsCommand, PositionsEvent>(
    PositionsCommand.SaveOpenPositionsFilter::class
) {
    override suspend fun handleCommand(command: PositionsCommand.SaveOpenPositionsFilter): PositionsEvent {
        // Replaces the whole stored list rather than merging with it, and keeps only each filter's
        // symbol; an empty filter list stores an empty list.
        openPositionsFilterRepo.symbols.value =
            command.filters.map { InstrumentSymbol(it.symbol) }
        return PositionsEvent.OpenPositionsFiltersSaved(command.filters)
    }
}
