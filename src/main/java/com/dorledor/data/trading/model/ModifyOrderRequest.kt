/*
 * Holds the fields that kotlinx.serialization encodes to ask for a change to the order with id
 * `order`: new priceSL, priceTP and priceOrder values plus timeExpiration.
 */
package com.dorledor.data.trading.model

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import com.pellaza.coreNetwork.serialization.DateRfc
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * kotlinx.serialization has no built-in BigDecimal serializer, so each price names
 * BigDecimalSerializer, and timeExpiration uses DateRfc.DateSerializer.
 */
@Serializable
data class ModifyOrderRequest(
    val order: Long,
    val uuid: String,
    val login: Long,
    val serverType: String,
    @Serializable(with = BigDecimalSerializer::class)
    val priceSL: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val priceTP: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val priceOrder: BigDecimal,
    @Serializable(with = DateRfc.DateSerializer::class)
    val timeExpiration: DateRfc
)
