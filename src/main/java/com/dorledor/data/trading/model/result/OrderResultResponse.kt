/*
 * Models a decoded order-operation result as three lists: errors, refuses and orders. Each order
 * entry reads its id from the JSON key "order", decodes its type from an integer code, reads
 * prices and initial volume through BigDecimalSerializer, and reads both times with
 * DateRfc.TimeStampSecondsWithMtOffsetSerializer.
 */
package com.dorledor.data.trading.model.result

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import com.pellaza.coreNetwork.serialization.DateRfc
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.trading.model.OrderTypeResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * All three lists are non-nullable and have no defaults, so each key must be present or decoding
 * fails.
 */
@Serializable
data class OrderResultResponse(
    val errors: List<ResultErrorResponse>,
    val refuses: List<ResultRefuseResponse>,
    val orders: List<Entity>
) {

    /**
     * A type code with no matching enum constant decodes to UNRECOGNIZED instead of throwing.
     */
    @Serializable
    data class Entity(
        @SerialName("order")
        val id: Long,
        @Serializable(with = OrderTypeResponseFromIntSerializer::class)
        val type: OrderTypeResponse,
        @Serializable(with = BigDecimalSerializer::class)
        val priceOrder: BigDecimal,
        @Serializable(with = BigDecimalSerializer::class)
        val priceSL: BigDecimal,
        @Serializable(with = BigDecimalSerializer::class)
        val priceTP: BigDecimal,
        val symbol: InstrumentSymbol,
        @Serializable(with = DateRfc.TimeStampSecondsWithMtOffsetSerializer::class)
        val timeSetup: DateRfc,
        @Serializable(with = DateRfc.TimeStampSecondsWithMtOffsetSerializer::class)
        val timeExpiration: DateRfc,
        val uuid: String,
        @Serializable(with = BigDecimalSerializer::class)
        val volumeInitial: BigDecimal
    )
}
