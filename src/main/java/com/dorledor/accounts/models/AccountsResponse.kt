/*
 * Accounts list response; missing keys decode to an empty list and 0 for the primary id.
 */
package com.dorledor.accounts.models

import kotlinx.serialization.Serializable

@Serializable
data class AccountsResponse(
    val items: List<Account> = emptyList(),
    val primaryAccountId: Long = 0L
)
