/*
 * Serializable transfer configuration: each relation pairs one source account with the accounts it
 * may send to, plus an auto flag; every property has a default, so missing keys decode to empty or
 * zero values.
 */
package com.pellaza.transfersData.api.model

import com.dorledor.accounts.models.TariffType
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public data class TransferSettings(
    val accounts: List<AccountsRelations> = emptyList(),
    val isAuto: Boolean = false,
) {
    @Serializable
    public data class TransferAccount(
        val accountId: Long = 0,
        val currency: String = "",
        val balance: Long = 0,
        val login: Long = 0,
        @Contextual val tariff: TariffType = TariffType.NONE,
    )

    @Serializable
    public data class AccountsRelations(
        val fromAccount: TransferAccount = TransferAccount(),
        val toAccounts: List<TransferAccount> = emptyList(),
    )
}
