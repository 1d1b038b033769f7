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

class ValidateCloseAtProfitCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val financialMetricsManager: FinancialMetricsManager
) : FilteringHandler<InstrumentCommand.ValidateCloseAtProfit, InstrumentCommand, InstrumentEvent>(
    InstrumentCommand.ValidateCloseAtProfit::class
) {
    override suspend fun handleCommand(cmd: InstrumentCommand.ValidateCloseAtProfit): InstrumentEvent {
        // Validation uses whichever account is selected at the moment the command is handled.
        val account = accountsRepo.selectedAccountFlow.value
        // A missing close rate, or symbol or order id text that parseLocalizedDecimal cannot turn
        // into a number, returns Empty rather than an invalid event, so incomplete input shows no
        // error.
        val closeRate = cmd.closeRate ?: return InstrumentEvent.Empty
        val symbol = parseLocalizedDecimal(cmd.symbol) ?: return InstrumentEvent.Empty
        val orderId = parseLocalizedDecimal(cmd.orderId) ?: return InstrumentEvent.Empty

        // Fail and Success pass the validator's message on to InvalidCloseAtProfit or
        // ValidCloseAtProfit. Skipped becomes Empty, the same as missing input. The profit amount
        // is passed through unchanged.
        return when (val result = TradingValidation.validateCloseAtProfit(
            account = account,
            instrumentSettings = cmd.instrumentResponse,
            closeRate = closeRate,
            symbol = symbol,
            orderId = orderId,
            isBuy = cmd.isBuy,
            web3Rate = cmd.currentRate,
            resourcesInteractor = resourcesInteractor,
            financialMetricsManager = financialMetricsManager,
            profit = cmd.profitAmount
        )) {
            is TradingValidationResult.TradingValidationFail -> InstrumentEvent.InvalidCloseAtProfit(result.failMessage)
            is TradingValidationResult.TradingValidationSuccess -> InstrumentEvent.ValidCloseAtProfit(result.successMessage)
            is TradingValidationResult.TradingValidationSkipped -> InstrumentEvent.Empty
        }
    }
}
