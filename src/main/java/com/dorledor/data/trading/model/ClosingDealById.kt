/*
 * Holds one closed deal decoded with kotlinx.serialization, tying an outgoing deal to its
 * position, order and symbol along with volumes, prices, profit, swap, commissions, open and close
 * times and a close reason. Money and volume fields go through BigDecimalSerializer rather than
 * floating point, and both times go through DateRfc.DateSerializer. Each property has a default,
 * so the class needs no arguments to build.
 */
package com.dorledor.data.trading.model

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import com.pellaza.coreNetwork.serialization.DateRfc
import com.dorledor.data.instruments.model.InstrumentSymbol
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * Since no property is required, a payload such as {"outDealId":5} decodes to outDealId 5 with
 * profit zero, an empty symbol and comment, and closeReason CLOSE_REASON_OTHER.
 */
@Serializable
data class ClosingDealById(
    val outDealId: Long = 0,
    val positionId: Long = 0,
    val orderId: Long = 0,
    val symbol: InstrumentSymbol = InstrumentSymbol(""),
    val type: ClosingDealTypeResponse = ClosingDealTypeResponse.CLOSING_DEAL_TYPE_OTHER,
    @Serializable(with = BigDecimalSerializer::class)
    val openVolume: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val closeVolume: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val stopLoss: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val takeProfit: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val openPrice: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val closePrice: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val profit: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val swap: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val openCommission: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val closeCommission: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = DateRfc.DateSerializer::class)
    val openTime: DateRfc = DateRfc(),
    @Serializable(with = DateRfc.DateSerializer::class)
    val closeTime: DateRfc = DateRfc(),
    val closeReason: CloseReasonResponse = CloseReasonResponse.CLOSE_REASON_OTHER,
    val comment: String = ""
)
