package com.dorledor.markets.instrument.mvu.commandHandler

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.markets.instrument.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.utils.trading.TradingValidation
import com.dorledor.utils.trading.TradingValidationResult
import javax.inject.Inject

class ValidateCloseAtLossCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val financialMetricsManager: FinancialMetricsManager
) : FilteringHandler<InstrumentCommand.ValidateCloseAtLoss, InstrumentCommand, InstrumentEvent>(
    InstrumentCommand.ValidateCloseAtLoss::class
) {
    override suspend fun handleCommand(cmd: InstrumentCommand.ValidateCloseAtLoss): InstrumentEvent {
        // Validation uses whichever account is selected at the moment the command is handled.
        val account = accountsRepo.selectedAccountFlow.value
        // A missing reference price, or close price or volume text that parseLocalizedDecimal
        // cannot turn into a number, returns Empty rather than an invalid event, so incomplete
        // input shows no error.
        val referencePrice = cmd.referencePrice ?: return InstrumentEvent.Empty
        val closePrice = cmd.closePrice.parseLocalizedDecimal() ?: return InstrumentEvent.Empty
        val volume = cmd.volume.parseLocalizedDecimal() ?: return InstrumentEvent.Empty

        // Fail and Success pass the validator's message on to InvalidCloseAtLoss or
        // ValidCloseAtLoss. Skipped becomes Empty, the same as missing input. The pending rate is
        // passed through unchanged.
        return when (val result = TradingValidation.validateCloseAtLoss(
            account = account,
            instrument = cmd.instrumentResponse,
            baseAmount = referencePrice,
            closeLimitPrice = closePrice,
            volume = volume,
            buySell = cmd.isSell,
            lowerBound = cmd.priceStep,
            resources = resourcesInteractor,
            financialMetricsManager = financialMetricsManager,
            percentageBaseAmount = cmd.pendingRate
        )) {
            is TradingValidationResult.TradingValidationFail -> InstrumentEvent.InvalidCloseAtLoss(result.message)
            is TradingValidationResult.TradingValidationSuccess -> InstrumentEvent.ValidCloseAtLoss(result.message)
            is TradingValidationResult.TradingValidationSkipped -> InstrumentEvent.Empty
        }
    }
}
