/*
 * Checks a pending-order price typed by the user against the live quote and maps the validator's
 * outcome to a rate event. Input that cannot be checked yet yields Empty instead of an error.
 */
package com.dorledor.markets.instrument.mvu.commandHandler

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.markets.instrument.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.utils.trading.TradingValidation
import com.dorledor.utils.trading.TradingValidationResult
import javax.inject.Inject

class ValidateRateCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor
) : FilteringHandler<InstrumentCommand.ValidateRate, InstrumentCommand, InstrumentEvent>(
    InstrumentCommand.ValidateRate::class
) {
    /**
     * Fail and Success pass the validator's message on to InvalidRate or ValidRate. Skipped
     * becomes Empty, the same as missing input.
     */
    override suspend fun handleCommand(cmd: InstrumentCommand.ValidateRate): InstrumentEvent {
        // A sell order is compared with the bid and a buy order with the ask. If that side has no
        // quote, nothing is validated and Empty is returned.
        val rate = (if (cmd.isSell) cmd.bid else cmd.ask) ?: return InstrumentEvent.Empty
        // Price text that parseLocalizedDecimal cannot turn into a number also returns Empty, so
        // half-typed input shows no error.
        val priceDecimal = cmd.price.parseLocalizedDecimal() ?: return InstrumentEvent.Empty

        // cmd.priceStep is both the point size and the lowest price; the highest is
        // TEN_MILLION, and cmd.stopsLevel is in points.
        return when (val result = TradingValidation.validatePendingPrice(
            price = priceDecimal,
            marketPrice = rate,
            pointSize = cmd.priceStep,
            levelPoints = cmd.stopsLevel,
            digits = cmd.digits,
            resources = resourcesInteractor,
            minPrice = cmd.priceStep,
            maxPrice = TradingValidation.TEN_MILLION
        )) {
            is TradingValidationResult.TradingValidationFail -> InstrumentEvent.InvalidRate(result.message)
            is TradingValidationResult.TradingValidationSuccess -> InstrumentEvent.ValidRate(result.message)
            is TradingValidationResult.TradingValidationSkipped -> InstrumentEvent.Empty
        }
    }
}
