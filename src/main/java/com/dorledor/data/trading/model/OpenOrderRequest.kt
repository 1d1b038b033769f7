/*
 * Payload for opening an order, serialized with kotlinx.serialization: account and server
 * identifiers, instrument symbol, an integer type code, volume and stop-loss and take-profit
 * prices, with BigDecimal fields going through BigDecimalSerializer and the expiration through
 * DateRfc.DateSerializer.
 */
package com.dorledor.data.trading.model

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import com.pellaza.coreNetwork.serialization.DateRfc
import com.dorledor.data.instruments.model.InstrumentSymbol
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * Only priceOrder and timeExpiration have defaults (zero and a DateRfc), so callers may leave
 * those two out, but every other field must be given.
 */
@Serializable
data class OpenOrderRequest(
    val uuid: String,
    val login: Long,
    val serverType: String,
    val symbol: InstrumentSymbol,
    val type: Int,
    @Serializable(with = BigDecimalSerializer::class)
    val volume: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val priceSL: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val priceTP: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val priceOrder: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = DateRfc.DateSerializer::class)
    val timeExpiration: DateRfc = DateRfc("")
)
