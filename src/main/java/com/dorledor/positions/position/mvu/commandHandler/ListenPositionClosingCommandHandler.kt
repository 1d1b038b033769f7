/*
 * Waits for one position to close and then reports it. The handler takes the selected account,
 * subscribes to that account's position update stream, and suspends on the first response whose
 * position is present, matches the command's id and is in the closed state. Collection stops there
 * and PositionWasClosed is returned.
 */
package com.dorledor.positions.position.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.model.PositionStreamResponse
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.positions.position.mvu.PositionCommand
import com.dorledor.positions.position.mvu.PositionEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.first

internal class ListenPositionClosingCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val tradingStreamManager: TradingStreamManager
) : FilteringHandler<PositionCommand.ListenPositionClosing, PositionCommand, PositionEvent>(
    PositionCommand.ListenPositionClosing::class
) {
    override suspend fun handleCommand(command: PositionCommand.ListenPositionClosing): PositionEvent {
        // The account is read once per command, so a later account switch does not change which
        // stream is watched.
        val accountId = accountsRepo.selectedAccountFlow.value.id

        // Suspends until the stream reports this position as closed
        tradingStreamManager.listenPositionUpdatesStream(accountId)
            .first { streamResponse ->
                streamResponse.position != null
                        && streamResponse.position?.id == command.positionId
                        && streamResponse.positionState == PositionStreamResponse.PositionState.STATE_CLOSED
            }

        return PositionEvent.PositionWasClosed
    }
}
