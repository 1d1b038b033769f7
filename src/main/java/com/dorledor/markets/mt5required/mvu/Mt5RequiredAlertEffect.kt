/*
 * One-off actions for the effect handler: opening account settings, or opening MetaTrader for a
 * given account.
 */
package com.dorledor.markets.mt5required.mvu

import com.dorledor.accounts.models.Account

sealed interface Mt5RequiredAlertEffect {

  object ChangePrimaryAccount : Mt5RequiredAlertEffect

  class NavigateToMt4(val account: Account) : Mt5RequiredAlertEffect
}
