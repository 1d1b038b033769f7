/*
 * Serializable remote-config settings for creating real and demo accounts; both defaults use the
 * short constructor, giving MT5, USD and leverage 200, with demo funded at 100000 and swap-free
 * off.
 */
package com.dorledor.app.remoteConfig.model

import kotlinx.serialization.Serializable

@Serializable
data class Fbs2RemoteConfigUserAccount(
    val real: CreateAccountConfig = CreateAccountConfig("stand", true, 0L),
    val demo: CreateAccountConfig = CreateAccountConfig("demoStand", false, 100000),
    val isRealDefault: Boolean = false
) {
    /**
     * Only server, tariff and currency are required when decoding.
     */
    @Serializable
    data class CreateAccountConfig(
        val server: String,
        val tariff: String,
        val currency: String,
        val leverage: Long? = null,
        val isSwapFreeEnabled: Boolean? = null,
        val amount: Long? = null
    ) {
        // Default MT5 account in USD with leverage 200
        constructor(tariff: String, isSwapFreeEnabled: Boolean?, amount: Long?) :
            this("mt5", tariff, "USD", 200L, isSwapFreeEnabled, amount)
    }
}
