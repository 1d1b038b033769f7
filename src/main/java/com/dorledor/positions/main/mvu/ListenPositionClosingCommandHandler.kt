/*
 * Turns the selected account into a stream of position-closed events. When the selected account id
 * changes, the previous account's stream is cancelled. If the new account's server type is C3, its
 * position updates are listened to, and each update in the closed state becomes one PositionClosed
 * event.
 */
package com.dorledor.positions.main.mvu

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.model.PositionStreamResponse
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class ListenPositionClosingCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val tradingStreamManager: TradingStreamManager,
) : FilteringHandlerToFlow<PositionsCommand.ListenPositionsClosing, PositionsCommand, PositionsEvent>(
    PositionsCommand.ListenPositionsClosing::class
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun handleCommand(command: PositionsCommand.ListenPositionsClosing): Flow<PositionsEvent.PositionClosed> {
        // distinctUntilChangedBy on id means a re-emission of the same account, even with changed
        // extras, neither restarts the stream nor re-checks the server type. With selections A, A,
        // B, the stream for A starts once and stops when B arrives.
        return accountsRepo.selectedAccountFlow.distinctUntilChangedBy { it.id }.flatMapLatest { account ->
            // Position updates are only listened to for accounts on this server type
            if (account.extras?.server?.serverType == Account.ServerType.C3) {
                tradingStreamManager.listenPositionUpdatesStream(account.id)
                    .filter { it.positionState == PositionStreamResponse.PositionState.STATE_CLOSED }
                    .map { PositionsEvent.PositionClosed }
            } else {
                // Completes at once, leaving the result silent until another account id is
                // selected.
                emptyFlow<PositionsEvent.PositionClosed>()
            }
        }
    }
}
