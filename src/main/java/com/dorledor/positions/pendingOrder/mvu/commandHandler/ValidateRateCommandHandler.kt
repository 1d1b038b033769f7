package com.dorledor.positions.pendingOrder.mvu.commandHandler

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.positions.pendingOrder.mvu.PendingOrderCommand
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.position.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.utils.trading.TradingValidation
import com.dorledor.utils.trading.TradingValidationResult
import javax.inject.Inject

internal class ValidateRateCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor
) : FilteringHandler<PendingOrderCommand.ValidateRate, PendingOrderCommand, PendingOrderEvent>(
    PendingOrderCommand.ValidateRate::class
) {

    override suspend fun handleCommand(command: PendingOrderCommand.ValidateRate): PendingOrderEvent {
        // Unparseable text returns Empty without validating.
        val bid = command.rateText.parseLocalizedDecimal() ?: return PendingOrderEvent.Empty
        val ask = command.symbol.parseLocalizedDecimal() ?: return PendingOrderEvent.Empty

        // The parsed rate is the lower bound only for BUY_STOP and SELL_LIMIT. Other types fall
        // back to the entered value.
        val minBidPrice = bid.takeIf {
            command.orderType in arrayOf(
                OrderTypeResponse.BUY_STOP,
                OrderTypeResponse.SELL_LIMIT
            )
        } ?: command.value
        // The parsed rate is the upper bound only for BUY_LIMIT and SELL_STOP. Other types fall
        // back to the TEN_MILLION ceiling, so BUY_STOP gets the bounds (bid, TEN_MILLION).
        val maxAskPrice = bid.takeIf {
            command.orderType in arrayOf(
                OrderTypeResponse.BUY_LIMIT,
                OrderTypeResponse.SELL_STOP
            )
        } ?: TradingValidation.TEN_MILLION

        val result = TradingValidation.validatePendingPrice(
            ask = ask,
            bid = bid,
            price = command.value,
            orderId = command.orderId,
            digits = command.digits,
            resourcesInteractor = resourcesInteractor,
            minBidPrice = minBidPrice,
            maxAskPrice = maxAskPrice
        )

        return when (result) {
            is TradingValidationResult.TradingValidationFail ->
                PendingOrderEvent.InvalidRate(result.message)
            is TradingValidationResult.TradingValidationSuccess ->
                PendingOrderEvent.ValidRate
            TradingValidationResult.TradingValidationSkipped ->
                PendingOrderEvent.Empty
        }
    }
}
