/*
 * Emits an InitWithAccountType event carrying the demo flag each time the selected account changes
 * to a different, nonzero id.
 */
package com.dorledor.funds.main.mvu.commandHandlers

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.funds.main.mvu.FundsCommand
import com.dorledor.funds.main.mvu.FundsEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class FundsInitCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo
) : FilteringHandlerToFlow<FundsCommand.CheckAccountTypeForInit, FundsCommand, FundsEvent>(FundsCommand.CheckAccountTypeForInit::class) {

    override suspend fun handleCommand(command: FundsCommand.CheckAccountTypeForInit): Flow<FundsEvent.InitWithAccountType> {
        // distinctUntilChangedBy runs before the filter, so changes to other fields of the same
        // account emit nothing and id 0 is dropped. For example, ids 5, 0, 5 emit twice, because 0
        // was the last key seen before the second 5.
        return accountsRepo.selectedAccountFlow.distinctUntilChangedBy { it.id }
            .filter { it.id != 0L }.map { FundsEvent.InitWithAccountType(it.isDemo) }
    }
}
