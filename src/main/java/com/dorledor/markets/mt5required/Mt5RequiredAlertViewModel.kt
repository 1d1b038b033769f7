/*
 * Hosts the MVU store for an alert about the selected trading account. The initial state comes
 * from a saved-state flag and a snapshot of the selected account. The update is wrapped with an
 * analytics observer, and the only command handler watches for account changes. Construction binds
 * the store to the view model scope and then sends Init, which the update turns into the
 * account-listening command.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.markets.mt5required

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertCommand
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertEffect
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertEffectHandler
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertEvent
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertState
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertUpdate
import com.dorledor.markets.mt5required.mvu.commandHandlers.Mt5RequiredAlertListenAccountsCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class Mt5RequiredAlertViewModel @Inject constructor(
  update: Mt5RequiredAlertUpdate,
  observer: Mt5RequiredAlertAnalyticsObserver,
  listenAccountsCommandHandler: Mt5RequiredAlertListenAccountsCommandHandler,
  val effectHandler: Mt5RequiredAlertEffectHandler,
  accountsRepo: AccountsRepo,
  state: SavedStateHandle,
) : ViewModel() {

  val store = Store<Mt5RequiredAlertState, Mt5RequiredAlertEvent, Mt5RequiredAlertEvent, Mt5RequiredAlertCommand, Mt5RequiredAlertEffect>(
    initialState = run {
      // A missing flag is treated as opened from favorites
      when (state.get<Boolean>("is_from_favorites") ?: true) {
        // A flag that is true or absent gives a non-dismissable state with the saved-list texts,
        // while false gives TradingIsNotAvailable, which is dismissable. Both branches read the
        // selected account once, when the store is built, so later account switches do not change
        // it.
        true -> Mt5RequiredAlertState.SavingInstrumentsIsNotAvailable(
          account = accountsRepo.selectedAccountFlow.value,
          titleRes = R.string.fbs_2_0_instrument_list_saved_bottomsheet_mt_4_title,
          descriptionRes = R.string.fbs_2_0_instrument_list_saved_bottomsheet_mt_4_description,
          dismissable = false,
        )

        else -> Mt5RequiredAlertState.TradingIsNotAvailable(accountsRepo.selectedAccountFlow.value)
      }
    },
    update = Update.withObserver(update, observer),
    commandHandlers = listOf(listenAccountsCommandHandler),
  )

  init {
    // The cast needs the internal CloseableCoroutineScope type, which the file-level suppression
    // makes usable here.
    store.bindScope(viewModelScope as CloseableCoroutineScope)
    store.send(Mt5RequiredAlertEvent.Init)
  }

  companion object
}
