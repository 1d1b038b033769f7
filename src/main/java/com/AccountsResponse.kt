/*
 * Serializable response holding a list of accounts and a primary account id, defaulting to empty
 * and zero.
 */
package com

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorledor.accounts.models.AccountsResponse")
data class AccountsResponse(
    val items: List<Account> = emptyList(),
    val primaryAccountId: Long = 0L,
)
