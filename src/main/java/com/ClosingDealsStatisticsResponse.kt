/*
 * Holds closed-deal statistics read from serialized data: profit and volume are BigDecimal values
 * decoded through BigDecimalSerializer, plus a synchronized flag.
 */
package com

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode to zero amounts and false.
 */
@Serializable
@SerialName("com.dorledor.data.trading.model.closingDeal.ClosingDealsStatisticsResponse")
data class ClosingDealsStatisticsResponse(

    @Serializable(with = BigDecimalSerializer::class)
    val profit: BigDecimal = BigDecimal.ZERO,
    val synchronized: Boolean = false,
    @Serializable(with = BigDecimalSerializer::class)
    val volume: BigDecimal = BigDecimal.ZERO,

)
