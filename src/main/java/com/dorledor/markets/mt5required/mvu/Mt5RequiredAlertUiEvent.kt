/*
 * User-driven events that extend Mt5RequiredAlertEvent, so the same store and update receive them
 * alongside Init.
 */
package com.dorledor.markets.mt5required.mvu

sealed interface Mt5RequiredAlertUiEvent : Mt5RequiredAlertEvent {

  object ChangePrimaryAccountClicked : Mt5RequiredAlertUiEvent

  object GoToMT4Clicked : Mt5RequiredAlertUiEvent

  class ScreenShown(val screenName: String) : Mt5RequiredAlertUiEvent
}
