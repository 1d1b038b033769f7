/*
 * Holds order fields keyed by uuid and accountId; every other field is nullable and defaults to
 * null, so a caller sets only the values it has.
 */
package com.dorledor.data.trading.model

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import com.pellaza.coreNetwork.serialization.DateRfc
import com.dorledor.data.instruments.model.InstrumentSymbol
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * Unlike OpenOrderRequest, type here is a String and the prices are named stopLoss, takeProfit and
 * price; the nullable BigDecimal fields still go through BigDecimalSerializer, and expiration
 * through DateRfc.DateSerializer.
 */
@Serializable
data class OpenOrderResultRequest(
    val uuid: String,
    val accountId: Long,
    val positionID: Long? = null,
    val orderID: Long? = null,
    val symbol: InstrumentSymbol? = null,
    val type: String? = null,
    @Serializable(with = BigDecimalSerializer::class)
    val volume: BigDecimal? = null,
    @Serializable(with = BigDecimalSerializer::class)
    val stopLoss: BigDecimal? = null,
    @Serializable(with = BigDecimalSerializer::class)
    val takeProfit: BigDecimal? = null,
    @Serializable(with = BigDecimalSerializer::class)
    val price: BigDecimal? = null,
    @Serializable(with = DateRfc.DateSerializer::class)
    val expiration: DateRfc? = null
)
