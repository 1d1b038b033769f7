package com.dorledor.data.createAccount.models

import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.TariffType
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * A tariff that a new account can be opened on: its servers with their leverages, its currencies,
 * and whether the user may open one now (with the reason when not).
 */
@Serializable
data class Tariff(
    @Contextual val type: TariffType = TariffType.NONE,
    val isDemo: Boolean = false,
    val sort: Int = 0,
    val name: String = "",
    val comment: String? = null,
    val availability: Availability = Availability(),
    val currencies: List<String> = emptyList(),
    val servers: List<ServerInfo> = emptyList(),
) {
    @Serializable
    data class Availability(val isAvailable: Boolean = true, val reason: String? = null)

    @Serializable
    data class ServerInfo(
        val type: Account.ServerType = Account.ServerType.MT5,
        val leverages: List<Long>? = null,
        val isEnabled: Boolean = false,
        val isSwapFreeAvailable: Boolean = false,
        val comment: String? = null,
    )
}

@Serializable
data class TariffsResponse(val items: List<Tariff> = emptyList())
