/*
 * Checks the trigger price of a pending order against bounds that depend on the order type and
 * turns the outcome into a PendingOrderEvent. handleCommand parses the entered rate and the
 * current price, picks a lower and an upper bound from the order type, then calls
 * TradingValidation.validatePendingPrice with the step, stops level and digits from the command.
 */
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
        val rate = command.ratePriceString.parseLocalizedDecimal() ?: return PendingOrderEvent.Empty
        // If either string fails to parse, Empty is returned before any bound is chosen or
        // validation runs.
        val currentPrice = command.currentPrice.parseLocalizedDecimal() ?: return PendingOrderEvent.Empty

        // The current price is the lower bound only for BUY_STOP and SELL_LIMIT. Other types fall
        // back to the price step.
        val minPrice = currentPrice.takeIf {
            command.orderType in arrayOf(
                OrderTypeResponse.BUY_STOP,
                OrderTypeResponse.SELL_LIMIT
            )
        } ?: command.stepRate
        // The current price is the upper bound only for BUY_LIMIT and SELL_STOP. Other types fall
        // back to the TEN_MILLION ceiling, so BUY_STOP gets the bounds (current price, TEN_MILLION).
        val maxPrice = currentPrice.takeIf {
            command.orderType in arrayOf(
                OrderTypeResponse.BUY_LIMIT,
                OrderTypeResponse.SELL_STOP
            )
        } ?: TradingValidation.TEN_MILLION

        // For BUY_LIMIT with a current price of 1.2000 and a step of 0.0001, the bounds come out
        // as (0.0001, 1.2000). The current price also goes in as marketPrice, and stepRate serves
        // as pointSize even when it is minPrice too.
        val result = TradingValidation.validatePendingPrice(
            price = rate,
            marketPrice = currentPrice,
            pointSize = command.stepRate,
            levelPoints = command.stopsLevel,
            digits = command.digits,
            resources = resourcesInteractor,
            minPrice = minPrice,
            maxPrice = maxPrice
        )

        // Unlike the close-at handlers, a successful check emits ValidRate with no message;
        // Skipped gives Empty, as a parse failure does.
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
