/*
 * Builds a serializable position from two sources: the protobuf Position of the trading stream,
 * and a position-result entity. Decimal fields go through BigDecimalSerializer and openTime
 * through DateRfc's serializer. When the JSON lacks type or swap, they fall back to UNRECOGNIZED
 * and zero.
 */
package com.dorledor.data.trading.model

import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.trading.model.result.PositionResultResponse
import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.dateUtils.DateFormats
import java.math.BigDecimal
import java.util.Date
import kotlinx.serialization.Serializable
import trading.BackendCommonTradingApiPublic

/**
 * An open position of the account, as the trading stream (Position) reports it.
 */
@Serializable
data class PositionResponse(
    val id: Long,
    val symbol: InstrumentSymbol,
    val type: OrderTypeResponse = OrderTypeResponse.UNRECOGNIZED,
    @Serializable(BigDecimalSerializer::class)
    val volume: BigDecimal,
    @Serializable(BigDecimalSerializer::class)
    val takeProfit: BigDecimal,
    @Serializable(BigDecimalSerializer::class)
    val stopLoss: BigDecimal,
    @Serializable(BigDecimalSerializer::class)
    val openPrice: BigDecimal,
    @Serializable(BigDecimalSerializer::class)
    val currentPrice: BigDecimal,
    @Serializable(BigDecimalSerializer::class)
    val profit: BigDecimal,
    @Serializable(DateRfc.DateSerializer::class)
    val openTime: DateRfc,
    @Serializable(BigDecimalSerializer::class)
    val swap: BigDecimal = BigDecimal.ZERO,
) {

    companion object {
        /**
         * Every field is parsed leniently. An unreadable decimal string becomes zero, an
         * unreadable timeCreate becomes the epoch (Date(0)), and a type number that forNumber does
         * not know becomes UNRECOGNIZED before conversion. So a volume of "abc" yields 0 instead
         * of throwing.
         */
        fun fromPosition(position: BackendCommonTradingApiPublic.Position): PositionResponse =
            PositionResponse(
                id = position.id,
                symbol = InstrumentSymbol(position.symbol),
                type = OrderTypeResponse.fromOrderType(
                    BackendCommonTradingApiPublic.OrderType.forNumber(position.typeValue)
                        ?: BackendCommonTradingApiPublic.OrderType.UNRECOGNIZED
                ),
                volume = position.volume.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                takeProfit = position.takeProfit.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                stopLoss = position.stopLoss.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                openPrice = position.priceOpen.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                currentPrice = position.priceCurrent.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                profit = position.profit.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                openTime = DateRfc(DateFormats.parseDateOrNull(position.timeCreate) ?: Date(0L)),
                swap = position.swap.toBigDecimalOrNull() ?: BigDecimal.ZERO,
            )

        /** The position as a position-result call reports it; the current price is not part of it. */
        fun fromEntity(entity: PositionResultResponse.Entity): PositionResponse = with(entity) {
            // The arguments are positional and follow the constructor order: priceTP goes to
            // takeProfit, priceSL to stopLoss, and currentPrice is zero. Reordering the
            // constructor's BigDecimal parameters would silently swap these values.
            PositionResponse(id, symbol, type, volume, priceTP, priceSL, priceOpen, BigDecimal.ZERO, profit, timeCreate, swap)
        }
    }
}
