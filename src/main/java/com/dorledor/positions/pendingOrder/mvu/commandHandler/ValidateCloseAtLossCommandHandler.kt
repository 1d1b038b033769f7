/*
 * Checks a close-at-loss price for a pending order and turns the outcome into a PendingOrderEvent.
 * handleCommand parses the command's three localized strings, hands them with the selected account
 * and instrument to TradingValidation.validateCloseAtLoss, and maps the result to an invalid,
 * valid or empty event.
 */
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

internal class ValidateCloseAtLossCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val financialMetricsManager: FinancialMetricsManager,
) : FilteringHandler<PendingOrderCommand.ValidateCloseAtLoss, PendingOrderCommand, PendingOrderEvent>(
    PendingOrderCommand.ValidateCloseAtLoss::class
) {

    override suspend fun handleCommand(command: PendingOrderCommand.ValidateCloseAtLoss): PendingOrderEvent {
        val account = accountsRepo.selectedAccountFlow.value
        // If the volume, the value or the rate fails to parse, validation is skipped and Empty is
        // returned, so the UI gets no invalid or valid state.
        val volume = command.volume.parseLocalizedDecimal() ?: return PendingOrderEvent.Empty
        val value = command.value.parseLocalizedDecimal() ?: return PendingOrderEvent.Empty
        // Strings are parsed in the order volume, value, rate; the first failure returns at once,
        // so later strings are not parsed.
        val rate = command.rateString.parseLocalizedDecimal() ?: return PendingOrderEvent.Empty

        // The parsed rate goes in as baseAmount and the parsed value as closeLimitPrice, while
        // isSell and stepRate pass through unparsed as buySell and lowerBound.
        val result = TradingValidation.validateCloseAtLoss(
            account = account,
            instrument = command.instrument,
            baseAmount = rate,
            closeLimitPrice = value,
            volume = volume,
            buySell = command.isSell,
            lowerBound = command.stepRate,
            resources = resourcesInteractor,
            financialMetricsManager = financialMetricsManager,
        )

        // Both Fail and Success carry the validator's message into the event; Skipped yields
        // Empty, the same event as a parse failure.
        return when (result) {
            is TradingValidationResult.TradingValidationFail ->
                PendingOrderEvent.InvalidCloseAtLoss(result.message)
            is TradingValidationResult.TradingValidationSuccess ->
                PendingOrderEvent.ValidCloseAtLoss(result.message)
            is TradingValidationResult.TradingValidationSkipped ->
                PendingOrderEvent.Empty
        }
    }
}
