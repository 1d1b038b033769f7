/*
 * Holds the serializable request that sets new priceSL and priceTP on the position with id
 * `position`.
 */
package com.dorledor.data.trading.model

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * It shares ModifyOrderRequest's identity fields but has no priceOrder or timeExpiration.
 */
@Serializable
data class ModifyPositionRequest(
    val position: Long,
    val uuid: String,
    val login: Long,
    val serverType: String,
    @Serializable(with = BigDecimalSerializer::class)
    val priceSL: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val priceTP: BigDecimal
)
