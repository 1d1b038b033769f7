/*
 * Work the update asks for: listening to accounts, loading their data, and restoring one archived
 * account by id.
 */
package com.dorledor.accountSettings.accountList.mvu

sealed interface AccountListCommand {
    data class ListenAccounts(val showOnlyMt5: Boolean = false) : AccountListCommand
    data class GetAccountsData(val refreshAccounts: Boolean = false) : AccountListCommand
    data class RestoreArchivedAccount(val accountId: Long) : AccountListCommand
}
