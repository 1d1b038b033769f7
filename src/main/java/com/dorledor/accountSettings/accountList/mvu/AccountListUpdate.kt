/*
 * Reducer that takes the current state and one event and returns the next state plus any commands
 * or effect, leaving the actual work to others. Init starts listening to accounts and a first
 * load. Pull-to-refresh turns the indicator on and asks for a refreshed load, and DataUpdated
 * later turns it off. A restore click marks the card RESTORING at once; RestoreAccountFail sets it
 * back to ARCHIVED with a toast, while RestoreAccountSuccess only shows a toast and leaves the
 * list as is.
 */
package com.dorledor.accountSettings.accountList.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.accounts.models.Account
import javax.inject.Inject

class AccountListUpdate @Inject constructor() : Update<AccountListState, AccountListEvent, AccountListCommand, AccountListEffect> {
    override fun update(state: AccountListState, event: AccountListEvent): Next<AccountListState, AccountListCommand, AccountListEffect> {
        return when (event) {
            is AccountListEvent.Init -> {
                // Sends two commands in one step; GetAccountsData uses refreshAccounts = false
                // here, unlike the true sent on pull-to-refresh.
                Next(
                    state = state,
                    commands = listOf(
                        AccountListCommand.ListenAccounts(event.showOnlyMt5),
                        AccountListCommand.GetAccountsData()
                    )
                )
            }
            is AccountListUiEvent.PullToRefresh -> {
                // Only this branch sets showRefresh to true, and it stays true until a DataUpdated
                // event arrives.
                Next(
                    state = state.copy(
                        showRefresh = true
                    ),
                    command = AccountListCommand.GetAccountsData(true)
                )
            }
            is AccountListEvent.UpdateAccounts -> {
                // Replaces the whole list and the selection with what the event carries;
                // showRefresh is left unchanged.
                Next(
                    state = state.copy(
                        accounts = event.accounts,
                        selectedAccountId = event.selectedAccountId
                    )
                )
            }
            is AccountListEvent.CloseBottomSheet -> {
                Next(
                    state = state,
                    effect = AccountListEffect.NavigateBackBottomSheet
                )
            }
            AccountListUiEvent.CreateAccountClicked -> {
                Next(
                    state = state,
                    effect = AccountListEffect.NavigateToCreateAccount
                )
            }
            AccountListUiEvent.BackClicked -> {
                Next(
                    state = state,
                    effect = AccountListEffect.NavigateBack
                )
            }
            is AccountListUiEvent.SelectAccountClicked -> {
                Next(
                    state = state
                )
            }

            is AccountListUiEvent.RestoreArchivedAccountClicked -> {
                // Marks only the card whose accountId matches; if none matches, the list stays the
                // same but the restore command is still sent. Example: with cards 5 and 7, a click
                // on 7 makes card 7 RESTORING and leaves card 5 untouched.
                Next(
                    state = state.copy(
                        accounts = state.accounts.map { acc ->
                            if (acc.accountCardData.accountId == event.accountId) {
                                acc.copy(accountStatus = Account.AccountStatus.RESTORING)
                            } else {
                                acc
                            }
                        }
                    ),
                    command = AccountListCommand.RestoreArchivedAccount(event.accountId)
                )
            }
            is AccountListEvent.RestoreAccountSuccess -> {
                Next(
                    state = state,
                    effect = AccountListEffect.ShowToast(event.text)
                )
            }
            is AccountListEvent.RestoreAccountFail -> {
                // Puts the matching card back to ARCHIVED and shows the failure reason as a toast.
                Next(
                    state = state.copy(
                        accounts = state.accounts.map { acc ->
                            if (acc.accountCardData.accountId == event.accountId) {
                                acc.copy(accountStatus = Account.AccountStatus.ARCHIVED)
                            } else {
                                acc
                            }
                        }
                    ),
                    effect = AccountListEffect.ShowToast(event.reason)
                )
            }

            is AccountListUiEvent.ScreenShown -> {
                Next(state = state)
            }

            is AccountListUiEvent.BottomSheetShown -> {
                Next(state = state)
            }

            is AccountListEvent.DataUpdated -> {
                // Turns the refresh indicator off; the state does not change if it was already
                // off.
                Next(
                    state = state.copy(
                        showRefresh = false
                    )
                )
            }
        }
    }
}
