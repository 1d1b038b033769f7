package com.dorledor.data.createAccount.models

import com.dorledor.accounts.models.TariffType
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Body of POST v2/users/{userId}/accounts: a new account on a server with its tariff, leverage,
 * currency, swap-free choice and (for a demo account) its starting deposit.
 */
@Serializable
data class CreateAccountRequest(
    val server: String,
    @Contextual val tariff: TariffType,
    val leverage: Long? = null,
    val currency: String,
    val swapFree: Boolean? = null,
    val depositAmount: Long? = null
)

@Serializable
data class CreateAccountResponse(
    val id: Long = 0L
)
