package com.dorledor.data.candlestick.models

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * A symbol's range over the current day ([first]), week ([second]) and month ([third]).
 */
@Serializable
data class HighLowResponse(
    val first: Bucket,
    val second: Bucket,
    val third: Bucket,
) {
    @Serializable
    data class Bucket(
        @Serializable(with = BigDecimalSerializer::class)
        val high: BigDecimal,
        @Serializable(with = BigDecimalSerializer::class)
        val low: BigDecimal,
        @Serializable(with = BigDecimalSerializer::class)
        val close: BigDecimal,
    )
}
