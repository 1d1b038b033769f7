/*
 * Handles SetOnboardingData by storing its state in MarketsContract and then returning an
 * OnboardingData event with that same state.
 */
package com.dorledor.markets.main.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.markets.MarketsContract
import com.dorledor.markets.main.mvu.MarketsCommand
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import javax.inject.Inject

internal class MarketsSetOnboardingDataCommandHandler @Inject constructor(
    private val marketsContract: MarketsContract,
) : FilteringHandler<MarketsCommand.SetOnboardingData, MarketsCommand, MarketsEvent>(MarketsCommand.SetOnboardingData::class) {

    override suspend fun handleCommand(command: MarketsCommand.SetOnboardingData): MarketsEvent {
        // Runs before the return, so the contract already holds the new state when the event is
        // emitted.
        marketsContract.updateMarketsState(command.state)
        return MarketsEvent.OnboardingData(command.state)
    }

}
