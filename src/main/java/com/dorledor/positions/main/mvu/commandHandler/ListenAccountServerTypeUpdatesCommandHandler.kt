/*
 * Turns the repository's selected-account flow into AccountServerTypeChanged events for the
 * positions screen. Each account maps to true unless its server type is MT5, and a null extras or
 * server also gives true. distinctUntilChanged then drops repeated values, so switching from one
 * MT5 account to another sends nothing new.
 */
package com.dorledor.positions.main.mvu.commandHandler

import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.pellaza.mvucore.FilteringHandlerToFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Follows the selected account: AccountServerTypeChanged tells whether it is an account without
 * positions here (any server but MT5).
 */
class ListenAccountServerTypeUpdatesCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
) : FilteringHandlerToFlow<PositionsCommand.ListenAccountServerTypeUpdates, PositionsCommand, PositionsEvent>(
    PositionsCommand.ListenAccountServerTypeUpdates::class
) {
    /**
     * Reads the flow's current value again on each access rather than keeping a copy.
     */
    val account: Account get() = accountsRepo.selectedAccountFlow.value

    /**
     * Example: selected accounts MT5, MT5, MT4 emit false once, then true.
     */
    override suspend fun handleCommand(command: PositionsCommand.ListenAccountServerTypeUpdates): Flow<PositionsEvent> =
        accountsRepo.selectedAccountFlow
            .map { it.extras?.server?.serverType != Account.ServerType.MT5 }
            .distinctUntilChanged()
            .map { PositionsEvent.AccountServerTypeChanged(it) }
}
