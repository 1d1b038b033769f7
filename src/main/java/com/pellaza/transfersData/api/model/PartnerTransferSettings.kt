/*
 * Describes, for partner transfers, which target accounts each source account may send to, decoded
 * from JSON with kotlinx.serialization. Every field has a default, so a missing key decodes to an
 * empty list, zero, an empty string or TariffType.NONE rather than failing. toTransferSettings
 * copies this tree into the TransferSettings types so callers can treat partner data like internal
 * transfer settings.
 */
package com.pellaza.transfersData.api.model

import com.dorledor.accounts.models.TariffType

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PartnerTransferSettings(
    @SerialName("accounts")
    val accounts: List<AccountsRelations> = listOf(),
) {

    /**
     * Keeps list order and copies each field one to one, renaming id to accountId. For example,
     * one relation with source id 5 and two targets becomes one AccountsRelations whose source has
     * accountId 5 and which has two target entries.
     */
    fun toTransferSettings(): TransferSettings {
        return TransferSettings(
            accounts = accounts.map { relations ->
                val fromAccount = TransferSettings.TransferAccount(
                    currency = relations.fromAccount.currency,
                    login = relations.fromAccount.login,
                    balance = relations.fromAccount.balance,
                    tariff = relations.fromAccount.tariff,
                    accountId = relations.fromAccount.id,
                )
                val toAccounts = relations.toAccounts.map { item ->
                    TransferSettings.TransferAccount(
                        currency = item.currency,
                        login = item.login,
                        balance = item.balance,
                        tariff = item.tariff,
                        accountId = item.id,
                    )
                }
                TransferSettings.AccountsRelations(fromAccount = fromAccount, toAccounts = toAccounts)
            }
        )
    }

    @Serializable
    data class AccountsRelations(
        @SerialName("fromAccount")
        val fromAccount: TransferAccount = TransferAccount(),
        @SerialName("toAccounts")
        val toAccounts: List<TransferAccount> = listOf(),
    )

    @Serializable
    data class TransferAccount(
        @SerialName("id")
        val id: Long = 0,
        @SerialName("currency")
        val currency: String = "",
        @SerialName("balance")
        val balance: Long = 0,
        @SerialName("login")
        val login: Long = 0,
        @SerialName("tariff")
        @Contextual
        val tariff: TariffType = TariffType.NONE,
    )
}
