package com.dorledor.positions.pendingOrder.mvu

import androidx.compose.runtime.internal.StabilityInferred
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.utils.trading.TradingRateExpirationDateAndTime
import java.math.BigDecimal

/**
 * Requests from the update to the command handlers. Each one carries all the data its handler
 * needs.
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

    @StabilityInferred(parameters = 0)
    class CloseOrder(
        val symbol: String,
        val orderId: Long,
        val rate: String,
        val orderType: OrderTypeResponse,
        val comment: String,
    ) : PendingOrderCommand

    /**
     * Stop loss and take profit may be null, while rate and expiration are always given.
     */
    @StabilityInferred(parameters = 0)
    class EditOrder(
        val symbol: String,
        val orderId: Long,
        val stopLoss: String?,
        val takeProfit: String?,
        val rate: String,
        val expiration: TradingRateExpirationDateAndTime,
    ) : PendingOrderCommand

    /**
     * Carries both the typed text and its BigDecimal value, along with the order type and digits.
     */
    @StabilityInferred(parameters = 0)
    class ValidateRate(
        val symbol: String,
        val rateText: String,
        val orderId: Long,
        val digits: Int,
        val value: BigDecimal,
        val orderType: OrderTypeResponse,
    ) : PendingOrderCommand

    /**
     * Gets the instrument plus current bid and ask, so the close-at-loss check can use the side
     * that isBuy picks.
     */
    @StabilityInferred(parameters = 0)
    class ValidateCloseAtLoss(
        val instrument: InstrumentResponse,
        val rate: String,
        val bidRate: String,
        val askRate: String,
        val value: BigDecimal,
        val isBuy: Boolean,
    ) : PendingOrderCommand

    /**
     * Has the same shape as ValidateCloseAtLoss, but is checked by its own handler.
     */
    @StabilityInferred(parameters = 0)
    class ValidateCloseAtProfit(
        val instrument: InstrumentResponse,
        val rate: String,
        val bidRate: String,
        val askRate: String,
        val value: BigDecimal,
        val isBuy: Boolean,
    ) : PendingOrderCommand
}
