/*
 * Messages fed to the update from data sources and from the screen; AccountListUiEvent extends
 * this interface, so both kinds pass through the same update.
 */
package com.dorledor.accountSettings.accountList.mvu

sealed interface AccountListEvent {
    class Init(val showOnlyMt5: Boolean) : AccountListEvent
    object CloseBottomSheet : AccountListEvent
    class UpdateAccounts(
        val accounts: List<AccountListState.AccountListData>,
        val selectedAccountId: Long
    ) : AccountListEvent
    object DataUpdated : AccountListEvent
    class RestoreAccountSuccess(val text: String) : AccountListEvent
    class RestoreAccountFail(val accountId: Long, val reason: String) : AccountListEvent

}
