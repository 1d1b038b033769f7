/*
 * Lists the requests the update step can hand to command handlers, each a class holding only the
 * data its work needs. Most user input travels as unparsed text: rates, volumes, and close-at-loss
 * and close-at-profit values. Price steps are BigDecimal, and orders are identified by Long ids or
 * String uuids. Init and GetInstrument take the symbol as a plain String, while CloseOrder takes
 * the typed InstrumentSymbol.
 */
package com.dorledor.positions.pendingOrder.mvu

import androidx.compose.runtime.internal.StabilityInferred
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.utils.trading.TradingRateExpirationDateAndTime
import java.math.BigDecimal

/**
 * Sealed, so an exhaustive when over commands must cover every class declared here.
 */
internal sealed interface PendingOrderCommand {
    @StabilityInferred(parameters = 0)
    class Init(
        val orderId: Long,
        val symbol: String,
    ) : PendingOrderCommand

    @StabilityInferred(parameters = 0)
    class ListenOrder(
        val orderId: Long,
        val instrument: InstrumentResponse
    ) : PendingOrderCommand

    @StabilityInferred(parameters = 0)
    class ListenOrderCancelling(
        val orderId: Long
    ) : PendingOrderCommand

    @StabilityInferred(parameters = 0)
    class GetInstrument(
        val symbol: String,
        val orderId: Long
    ) : PendingOrderCommand

    /**
     * Identifies the order both by uuid and by numeric id, and carries its type and its volume as
     * text.
     */
    @StabilityInferred(parameters = 0)
    class CloseOrder(
        val uuid: String,
        val id: Long,
        val symbol: InstrumentSymbol,
        val type: OrderTypeResponse,
        val volume: String,
    ) : PendingOrderCommand

    /**
     * Close-at-loss and close-at-profit text may be null, but the rate text may not; the
     * expiration arrives as one combined date-and-time value.
     */
    @StabilityInferred(parameters = 0)
    class EditOrder(
        val uuid: String,
        val id: Long,
        val closeAtLossString: String?,
        val closeAtProfitString: String?,
        val rateString: String,
        val expirationDateAndTime: TradingRateExpirationDateAndTime,
    ) : PendingOrderCommand

    /**
     * Carries the typed rate and the current price as text, with the stops level, digits, price
     * step and order type.
     */
    @StabilityInferred(parameters = 0)
    class ValidateRate(
        val ratePriceString: String,
        val currentPrice: String,
        val stopsLevel: Long,
        val digits: Int,
        val stepRate: BigDecimal,
        val orderType: OrderTypeResponse,
    ) : PendingOrderCommand

    /**
     * Gets the instrument, the order's volume and rate, the typed close-at-loss value and the
     * price step, so the check can use the side that isSell picks.
     */
    @StabilityInferred(parameters = 0)
    class ValidateCloseAtLoss(
        val instrument: InstrumentResponse,
        val volume: String,
        val value: String,
        val rateString: String,
        val stepRate: BigDecimal,
        val isSell: Boolean,
    ) : PendingOrderCommand

    /**
     * Has the same fields as ValidateCloseAtLoss, with value holding the typed close-at-profit
     * text instead.
     */
    @StabilityInferred(parameters = 0)
    class ValidateCloseAtProfit(
        val instrument: InstrumentResponse,
        val volume: String,
        val value: String,
        val rateString: String,
        val stepRate: BigDecimal,
        val isSell: Boolean,
    ) : PendingOrderCommand
}
