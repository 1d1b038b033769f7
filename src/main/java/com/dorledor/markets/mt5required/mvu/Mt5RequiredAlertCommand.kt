/*
 * Commands the update can request; ListenAccounts starts watching the selected account.
 */
package com.dorledor.markets.mt5required.mvu

sealed interface Mt5RequiredAlertCommand {

  object ListenAccounts : Mt5RequiredAlertCommand
}
