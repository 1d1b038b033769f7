/*
 * Remote-config model for stock margin tiers. When fields are absent it is enabled, with four
 * tiers whose margin rate rises from 0.01 to 0.1 as maxVolume grows to 1E+30.
 */
package com

import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorledor.app.remoteConfig.model.Fbs2RemoteConfigStocksMarginConfig")
internal data class Fbs2RemoteConfigStocksMarginConfig(
    val isEnabled: Boolean = true,
    val tiers: List<StocksMarginTier> = listOf(
        StocksMarginTier(maxVolume = BigDecimal(5000), marginRate = BigDecimal("0.01")),
        StocksMarginTier(maxVolume = BigDecimal(20000), marginRate = BigDecimal("0.02")),
        StocksMarginTier(maxVolume = BigDecimal(25000), marginRate = BigDecimal("0.04")),
        StocksMarginTier(maxVolume = BigDecimal("1E+30"), marginRate = BigDecimal("0.1")),
    ),
)
