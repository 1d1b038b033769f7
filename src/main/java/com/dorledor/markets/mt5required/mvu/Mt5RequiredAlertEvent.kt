/*
 * Events the store accepts: Init starts the screen, and PrimaryAccountChanged reports an account
 * switch.
 */
package com.dorledor.markets.mt5required.mvu

sealed interface Mt5RequiredAlertEvent {

  object Init : Mt5RequiredAlertEvent

  object PrimaryAccountChanged : Mt5RequiredAlertEvent
}
