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
    override suspend fun handleCommand(cmd: InstrumentCommand.ValidateRate): InstrumentEvent {
        // A buy is checked against the ask and a sell against the bid. If that side's quote is
        // null there is nothing to compare, so Empty is returned.
        val rate = (if (cmd.isBuy) cmd.ask else cmd.bid) ?: return InstrumentEvent.Empty
        val symbolDecimal = cmd.symbol.parseLocalizedDecimal() ?: return InstrumentEvent.Empty

        // cmd.rate, the price step, is both the point size and the lowest price; the highest is
        // TEN_MILLION, and cmd.timestamp carries the stops level in points.
        return when (val result = TradingValidation.validatePendingPrice(
            price = symbolDecimal,
            marketPrice = rate,
            pointSize = cmd.rate,
            levelPoints = cmd.timestamp,
            digits = cmd.digits,
            resources = resourcesInteractor,
            minPrice = cmd.rate,
            maxPrice = TradingValidation.TEN_MILLION
        )) {
            is TradingValidationResult.TradingValidationFail -> InstrumentEvent.InvalidRate(result.message)
            is TradingValidationResult.TradingValidationSuccess -> InstrumentEvent.ValidRate(result.message)
            is TradingValidationResult.TradingValidationSkipped -> InstrumentEvent.Empty
        }
    }
}
