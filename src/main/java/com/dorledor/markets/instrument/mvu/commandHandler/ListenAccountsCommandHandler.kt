/*
 * Streams an event each time the selected account changes to a different one. Each event reports
 * whether the newly selected account is on an MT4-type server.
 */
package com.dorledor.markets.instrument.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

class ListenAccountsCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
) : FilteringHandlerToFlow<InstrumentCommand.ListenAccounts, InstrumentCommand, InstrumentEvent>(
    InstrumentCommand.ListenAccounts::class) {

    /**
     * Values are compared by id only, so updates to other fields of the same account emit nothing.
     * drop(1) then discards the first value collected, so the account already selected emits
     * nothing.
     */
    override suspend fun handleCommand(command: InstrumentCommand.ListenAccounts): Flow<InstrumentEvent> {
        // Skip the current account and react only when a different account gets selected
        return accountsRepo.selectedAccountFlow.distinctUntilChangedBy { it.id }.drop(1).map { account ->
            run {
                // A missing extras or server makes this comparison false, so such an account is
                // reported as not MT4.
                val isPrimaryMt4Account = account.extras?.server?.serverType == Account.ServerType.MT4
                InstrumentEvent.PrimaryAccountChanged(isPrimaryMt4Account)
            }
        }
    }
}
