/*
 * Listens to the selected account and emits AccountChanged each time its id differs from the
 * previous one, resetting the open positions symbol filter to an empty list first.
 */
package com.dorledor.app.common.ui.mvu.commandHandlers

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.common.ui.mvu.MainActivityCommand
import com.dorledor.app.common.ui.mvu.MainActivityEvent
import com.dorledor.data.trading.repo.OpenPositionsFilterRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map

class AccountChangedCommandHandler @Inject constructor(
    val accountsRepo: AccountsRepo,
    val openPositionsFilterRepo: OpenPositionsFilterRepo,
) : FilteringHandlerToFlow<MainActivityCommand.ListenAccountChangedCommand, MainActivityCommand, MainActivityEvent>(
    MainActivityCommand.ListenAccountChangedCommand::class
) {
    override suspend fun handleCommand(command: MainActivityCommand.ListenAccountChangedCommand): Flow<MainActivityEvent.AccountChanged> {
        return accountsRepo.selectedAccountFlow
            .distinctUntilChangedBy {
                it.id
            }
            .map {
                // Runs in map, so the reset happens once per distinct account, before its event is
                // emitted.
                openPositionsFilterRepo.symbols.value = emptyList()
                MainActivityEvent.AccountChanged
            }


    }
}
