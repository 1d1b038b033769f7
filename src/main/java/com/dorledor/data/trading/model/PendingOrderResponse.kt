/*
 * Models a pending order as a serializable response and builds one from the backend's
 * pending-order message. The conversion turns the numeric type into a backend order type and then,
 * by constant name, into OrderTypeResponse. It parses the decimal text fields and the date
 * strings, substituting defaults instead of failing on malformed input. Callers cannot tell a
 * substituted default from a real zero or epoch value.
 */
package com.dorledor.data.trading.model

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.dateUtils.DateFormats
import com.dorledor.data.instruments.model.InstrumentSymbol
import kotlinx.serialization.Serializable
import trading.BackendCommonTradingApiPublic
import java.math.BigDecimal
import java.util.Date

/**
 * Type defaults to UNRECOGNIZED, so decoding input that omits the field still produces an order.
 */
@Serializable
data class PendingOrderResponse(
    val id: Long,
    val symbol: InstrumentSymbol,
    val type: OrderTypeResponse = OrderTypeResponse.UNRECOGNIZED,
    @Serializable(BigDecimalSerializer::class)
    val volume: BigDecimal,
    @Serializable(BigDecimalSerializer::class)
    val stopLoss: BigDecimal,
    @Serializable(BigDecimalSerializer::class)
    val takeProfit: BigDecimal,
    @Serializable(BigDecimalSerializer::class)
    val price: BigDecimal,
    @Serializable(DateRfc.DateSerializer::class)
    val expiration: DateRfc,
    @Serializable(DateRfc.DateSerializer::class)
    val timeCreate: DateRfc,
) {

    companion object {
        /**
         * A type number unknown to forNumber returns null, becomes the backend UNRECOGNIZED, and
         * maps by name to ours. Unparsable text becomes zero, for example a volume of "abc" gives
         * 0, and an unparsable date becomes Date(0L), the epoch.
         */
        fun fromPendingOrder(pendingOrder: BackendCommonTradingApiPublic.PendingOrder): PendingOrderResponse {
            return PendingOrderResponse(
                id = pendingOrder.id,
                symbol = InstrumentSymbol(pendingOrder.symbol),
                type = OrderTypeResponse.fromOrderType(
                    BackendCommonTradingApiPublic.OrderType.forNumber(pendingOrder.typeValue)
                        ?: BackendCommonTradingApiPublic.OrderType.UNRECOGNIZED
                ),
                volume = pendingOrder.volume.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                stopLoss = pendingOrder.stopLoss.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                takeProfit = pendingOrder.takeProfit.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                price = pendingOrder.price.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                expiration = DateRfc(
                    DateFormats.parseDateOrNull(pendingOrder.expiration) ?: Date(0L)
                ),
                timeCreate = DateRfc(
                    DateFormats.parseDateOrNull(pendingOrder.timeCreate) ?: Date(0L)
                )
            )
        }
    }
}
