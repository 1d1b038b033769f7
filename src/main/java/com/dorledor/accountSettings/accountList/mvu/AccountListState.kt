/*
 * Screen state that the update rebuilds by copy: the shown account cards, the selected account id
 * (0 until the first UpdateAccounts), and whether the refresh indicator is on.
 */
package com.dorledor.accountSettings.accountList.mvu

import androidx.compose.runtime.Immutable
import com.pellaza.uikit.account.FbsAccountCardModel
import com.dorledor.accounts.models.Account

@Immutable
data class AccountListState(
    val accounts: List<AccountListData> = emptyList(),
    val selectedAccountId: Long = 0,
    val showRefresh: Boolean = false
) {
    @Immutable
    data class AccountListData(
        val accountCardData: FbsAccountCardModel,
        val accountStatus: Account.AccountStatus
    )
}
