/*
 * Turns the ListenAccounts command into a stream of PrimaryAccountChanged events driven by the
 * selected account.
 */
package com.dorledor.markets.mt5required.mvu.commandHandlers

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertCommand
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

class Mt5RequiredAlertListenAccountsCommandHandler @Inject constructor(
  val accountsRepo: AccountsRepo,
) : FilteringHandlerToFlow<Mt5RequiredAlertCommand.ListenAccounts, Mt5RequiredAlertCommand, Mt5RequiredAlertEvent>(Mt5RequiredAlertCommand.ListenAccounts::class) {

  /**
   * Repeated values with the same id are collapsed, and then the first value is dropped. For
   * example, ids 1, 1, 2 become 1, 2 and then just 2, so only the switch to account 2 emits one
   * event.
   */
  override suspend fun handleCommand(command: Mt5RequiredAlertCommand.ListenAccounts): Flow<Mt5RequiredAlertEvent> {
    return accountsRepo
      .selectedAccountFlow
      .distinctUntilChangedBy { it.id }
      .drop(1)
      .map { Mt5RequiredAlertEvent.PrimaryAccountChanged }
  }
}
