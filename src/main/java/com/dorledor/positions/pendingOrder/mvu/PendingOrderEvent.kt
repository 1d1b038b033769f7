/*
 * Lists the inputs the update step reacts to: the first Init, and results reported back from
 * loading, listening, closing, editing and validation. It also covers trade-mode and cancellation
 * changes. Most outcomes come in success and failure pairs. The Store in the view model uses this
 * same type for both of its event type parameters.
 */
package com.dorledor.positions.pendingOrder.mvu

import androidx.compose.runtime.internal.StabilityInferred
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.trading.model.PendingOrderResponse
import com.dorledor.utils.trading.TradingStatus

sealed interface PendingOrderEvent {

    /**
     * Carries the loaded instrument together with the order id it was loaded for, its trading
     * status and its tradable flag.
     */
    @StabilityInferred(parameters = 0)
    class GetInstrumentSuccess(
        val instrument: InstrumentResponse,
        val orderId: Long,
        val tradingStatus: TradingStatus,
        val tradable: Boolean
    ) : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    object GetInstrumentError : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    class GetOrderInfoSuccess(
        val orderId: Long,
        val orderInfo: String
    ) : PendingOrderEvent

    /**
     * Carries the ready UI state, the raw order response and the editable fields together in one
     * event.
     */
    @StabilityInferred(parameters = 0)
    class UpdateOrder(
        val uiState: PendingOrderState.PendingOrderUi,
        val order: PendingOrderResponse,
        val editableData: PendingOrderState.EditableData
    ) : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    object OrderNotFound : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    object OrderNotFoundInOrderX : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    object CloseSuccess : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    object EditSuccess : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    class TradeModeChanged(
        val tradingStatus: TradingStatus,
        val enabled: Boolean
    ) : PendingOrderEvent

    /**
     * retryable is a flag sent alongside a message that may be null; EditFailed below has the same
     * shape.
     */
    @StabilityInferred(parameters = 0)
    class CloseFailed(
        val message: String?,
        val retryable: Boolean
    ) : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    class EditFailed(
        val message: String?,
        val retryable: Boolean
    ) : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    object OrderWasCancelledOrExpired : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    object ValidRate : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    class InvalidRate(val message: String) : PendingOrderEvent

    /**
     * Unlike ValidRate, the valid close-at-profit and close-at-loss results carry a message, just
     * as the invalid ones do.
     */
    @StabilityInferred(parameters = 0)
    class ValidCloseAtProfit(val message: String) : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    class InvalidCloseAtProfit(val message: String) : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    class ValidCloseAtLoss(val message: String) : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    class InvalidCloseAtLoss(val message: String) : PendingOrderEvent

    /**
     * Holds the same two fields as PendingOrderCommand.Init.
     */
    @StabilityInferred(parameters = 0)
    class Init(
        val orderId: Long,
        val symbol: String,
    ) : PendingOrderEvent

    @StabilityInferred(parameters = 0)
    object Empty : PendingOrderEvent
}
