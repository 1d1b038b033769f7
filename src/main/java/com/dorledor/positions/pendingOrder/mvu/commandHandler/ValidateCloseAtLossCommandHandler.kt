package com.dorledor.positions.pendingOrder.mvu.commandHandler

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.positions.pendingOrder.mvu.PendingOrderCommand
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.position.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.utils.trading.TradingValidation
import com.dorledor.utils.trading.TradingValidationResult
import javax.inject.Inject

/**
 * Turns the close-at-loss validation result into an event. Parse failures and skipped checks both
 * produce Empty.
 */
internal class ValidateCloseAtLossCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val financialMetricsManager: FinancialMetricsManager,
) : FilteringHandler<PendingOrderCommand.ValidateCloseAtLoss, PendingOrderCommand, PendingOrderEvent>(
    PendingOrderCommand.ValidateCloseAtLoss::class
) {

    override suspend fun handleCommand(command: PendingOrderCommand.ValidateCloseAtLoss): PendingOrderEvent {
        val account = accountsRepo.getSelectedAccountFlow().value
        // If any of the three rate strings fails to parse, validation is skipped and Empty is
        // returned, so the UI gets no invalid or valid state.
        val askRate = command.askRate.parseLocalizedDecimal() ?: return PendingOrderEvent.Empty
        val bidRate = command.bidRate.parseLocalizedDecimal() ?: return PendingOrderEvent.Empty
        val rate = command.rate.parseLocalizedDecimal() ?: return PendingOrderEvent.Empty

        val result = TradingValidation.validateCloseAtLoss(
            account = account,
            instrument = command.instrument,
            askRate = askRate,
            bidRate = bidRate,
            rate = rate,
            isBuy = command.isBuy,
            value = command.value,
            resourcesInteractor = resourcesInteractor,
            financialMetricsManager = financialMetricsManager,
            symbol = askRate
        )

        // Skipped maps to Empty, the same as a parse failure, so the view cannot tell the two
        // apart.
        return when (result) {
            is TradingValidationResult.TradingValidationFail ->
                PendingOrderEvent.InvalidCloseAtLoss(result.failMessage)
            is TradingValidationResult.TradingValidationSuccess ->
                PendingOrderEvent.ValidCloseAtLoss(result.successMessage)
            is TradingValidationResult.TradingValidationSkipped ->
                PendingOrderEvent.Empty
        }
    }
}
