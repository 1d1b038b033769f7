/*
 * Picks the account whose id equals primaryAccountId, or returns a default Account when none
 * matches.
 */
package com.dorledor.accounts.repository

import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.AccountsResponse

object PrimaryAccountSelector : (AccountsResponse) -> Account {
    override fun invoke(response: AccountsResponse): Account = 
        response.items.firstOrNull { it.id == response.primaryAccountId } 
            ?: Account()
}
