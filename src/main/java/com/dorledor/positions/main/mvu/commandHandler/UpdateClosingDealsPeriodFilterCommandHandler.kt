/*
 * Handles UpdateClosingDealsPeriodFilter by storing the command's period filter in the repository
 * and returning a success event that carries the same filter. initialState exposes the stored
 * filter as it was when the handler was built, so a screen can start from the last saved period.
 */
package com.dorledor.positions.main.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.positions.main.ClosingDealsPeriodFilterRepository
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import javax.inject.Inject

class UpdateClosingDealsPeriodFilterCommandHandler @Inject constructor(
    private val closingDealsPeriodFilterRepository: ClosingDealsPeriodFilterRepository,
) : FilteringHandler<PositionsCommand.UpdateClosingDealsPeriodFilter, PositionsCommand, PositionsEvent>(
    PositionsCommand.UpdateClosingDealsPeriodFilter::class
) {
    /**
     * May be null, mirroring the repository's nullable property, and it is a one-time snapshot
     * that later updates do not refresh.
     */
    val initialState: PositionsState.ClosingDealsPeriodFilter? = closingDealsPeriodFilterRepository.closingDealsPeriodFilter

    override suspend fun handleCommand(command: PositionsCommand.UpdateClosingDealsPeriodFilter): PositionsEvent {
        // The filter is stored before the event is built, so the repository already holds it when
        // the event is handled.
        closingDealsPeriodFilterRepository.closingDealsPeriodFilter = command.periodFilter
        return PositionsEvent.ClosingDealsPeriodFilterUpdateSuccess(command.periodFilter)
    }

}
