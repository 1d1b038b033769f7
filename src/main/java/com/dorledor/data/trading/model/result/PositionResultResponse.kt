/*
 * Decodes a trading result payload with kotlinx.serialization into three lists: errors, refusals
 * and positions. Each position entry renames several wire keys ("position", "action", "storage")
 * to clearer property names. Decimal amounts go through BigDecimalSerializer, the "action" integer
 * is mapped to OrderTypeResponse, and the creation time is read as a seconds timestamp into
 * DateRfc.
 */
package com.dorledor.data.trading.model.result

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import com.pellaza.coreNetwork.serialization.DateRfc
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.trading.model.OrderTypeResponse
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the three lists has a default value, so each key must be present in the JSON, even if
 * its array is empty, or decoding fails.
 */
@Serializable
data class PositionResultResponse(
    val errors: List<ResultErrorResponse>,
    val refuses: List<ResultRefuseResponse>,
    val positions: List<Entity>
) {

    @Serializable
    data class Entity(
        @SerialName("position") val id: Long,
        @SerialName("action") @Serializable(OrderTypeResponseFromIntSerializer::class) val type: OrderTypeResponse,
        @Serializable(with = BigDecimalSerializer::class) val priceOpen: BigDecimal,
        @Serializable(with = BigDecimalSerializer::class) val priceSL: BigDecimal,
        @Serializable(with = BigDecimalSerializer::class) val priceTP: BigDecimal,
        @Serializable(with = BigDecimalSerializer::class) val profit: BigDecimal,
        @SerialName("storage")
        @Serializable(with = BigDecimalSerializer::class)
        val swap: BigDecimal,
        val symbol: InstrumentSymbol,
        @Serializable(with = DateRfc.TimeStampSecondsWithMtOffsetSerializer::class)
        val timeCreate: DateRfc,
        val uuid: String,
        @Serializable(with = BigDecimalSerializer::class)
        val volume: BigDecimal
    )

}
