/*
 * Emits ClosingDealsAccountChanged only when the selected account is replaced by one with a
 * different id. distinctUntilChangedBy on id ignores updates to the same account's other fields.
 * drop(1) skips the account present when collection starts, so only later switches produce events.
 */
package com.dorledor.positions.main.mvu.commandHandler

import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.pellaza.mvucore.FilteringHandlerToFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

/**
 * On each change of the selected account after the first, ClosingDealsAccountChanged tells whether
 * the new account has closed deals to load (MT5).
 */
class ListenClosingDealsAccountUpdatesCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
) : FilteringHandlerToFlow<PositionsCommand.ListenClosingDealsAccountUpdates, PositionsCommand, PositionsEvent>(
    PositionsCommand.ListenClosingDealsAccountUpdates::class
) {
    /**
     * Here the flag is true only for MT5, and a null extras or server gives false. Example: ids
     * arriving as 5, 5, 8, 5 emit for 8 and then for 5, and nothing for the first 5.
     */
    override suspend fun handleCommand(command: PositionsCommand.ListenClosingDealsAccountUpdates): Flow<PositionsEvent> =
        accountsRepo.selectedAccountFlow
            .distinctUntilChangedBy { it.id }
            .drop(1)
            .map { PositionsEvent.ClosingDealsAccountChanged(it.extras?.server?.serverType == Account.ServerType.MT5) }
}
