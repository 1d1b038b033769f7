/*
 * A predicate that AccountsRepo uses to split each loaded account list into kept and filtered-out
 * accounts.
 */
package com.dorledor.accounts.repository

import com.dorledor.accounts.models.Account

fun interface AccountsFilter {
    fun matches(account: Account): Boolean
}
