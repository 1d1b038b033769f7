/*
 * Models one closing deal for kotlinx.serialization. Each monetary or volume amount is read and
 * written through BigDecimalSerializer, and the close time goes through DateRfc.DateSerializer.
 * The symbol, deal type and close reason are held as their own types instead of raw strings or
 * numbers.
 */
package com.dorledor.data.trading.model

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import com.pellaza.coreNetwork.serialization.DateRfc
import com.dorledor.data.instruments.model.InstrumentSymbol
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * Every property has a default, so kotlinx.serialization treats each one as optional. A payload
 * without profit decodes with BigDecimal.ZERO, and one without type becomes
 * CLOSING_DEAL_TYPE_OTHER.
 */
@Serializable
data class ClosingDealResponse(
    val outDealId: Long = 0,
    val positionId: Long = 0,
    val orderId: Long = 0,
    val symbol: InstrumentSymbol = InstrumentSymbol(""),
    val type: ClosingDealTypeResponse = ClosingDealTypeResponse.CLOSING_DEAL_TYPE_OTHER,
    @Serializable(with = BigDecimalSerializer::class)
    val closeVolume: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val stopLoss: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val takeProfit: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val closePrice: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val profit: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val swap: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val closeCommission: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = DateRfc.DateSerializer::class)
    val closeTime: DateRfc = DateRfc(),
    val closeReason: CloseReasonResponse = CloseReasonResponse.CLOSE_REASON_OTHER,
    val comment: String = ""
)
