/*
 * Projects an accounts response to its items; AccountsRepo maps its response state through this
 * into accountsFlow.
 */
package com.dorledor.accounts.repository

import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.AccountsResponse

object AccountsListSelector : (AccountsResponse) -> List<Account> {
    override fun invoke(response: AccountsResponse): List<Account> = response.items
}
