/*
 * A reducer that returns the incoming state unchanged in every branch and only maps each event to
 * at most one command or effect.
 */
package com.dorledor.markets.mt5required.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class Mt5RequiredAlertUpdate @Inject constructor() : Update<Mt5RequiredAlertState, Mt5RequiredAlertEvent, Mt5RequiredAlertCommand, Mt5RequiredAlertEffect> {

  override fun update(state: Mt5RequiredAlertState, event: Mt5RequiredAlertEvent): Next<Mt5RequiredAlertState, Mt5RequiredAlertCommand, Mt5RequiredAlertEffect> {
    // Init yields ListenAccounts, and the two clicks yield their effects, with NavigateToMt4
    // carrying the state's account. ScreenShown, and anything else such as PrimaryAccountChanged,
    // yields no command or effect.
    return when (event) {
      is Mt5RequiredAlertEvent.Init -> Next(state, command = Mt5RequiredAlertCommand.ListenAccounts)

      is Mt5RequiredAlertUiEvent.ScreenShown -> Next(state)

      is Mt5RequiredAlertUiEvent.GoToMT4Clicked -> Next(state, effect = Mt5RequiredAlertEffect.NavigateToMt4(state.account))

      is Mt5RequiredAlertUiEvent.ChangePrimaryAccountClicked -> Next(state, effect = Mt5RequiredAlertEffect.ChangePrimaryAccount)

      else -> Next(state)
    }
  }
}
