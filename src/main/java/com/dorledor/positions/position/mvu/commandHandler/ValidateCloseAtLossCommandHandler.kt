/*
 * Checks a typed close-at-loss price for an open position and reports whether it is acceptable.
 * The three text inputs are parsed first, and any that fails to parse ends the handler with Empty.
 * Otherwise the values go to the shared close-at-loss validation together with the selected
 * account, the instrument and the metrics manager. Its three result kinds become invalid, valid or
 * empty events.
 */
package com.dorledor.positions.position.mvu.commandHandler

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.positions.position.mvu.PositionCommand
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.utils.trading.TradingValidation
import com.dorledor.utils.trading.TradingValidationResult
import javax.inject.Inject

internal class ValidateCloseAtLossCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val financialMetricsManager: FinancialMetricsManager
) : FilteringHandler<PositionCommand.ValidateCloseAtLoss, PositionCommand, PositionEvent>(
    PositionCommand.ValidateCloseAtLoss::class
) {
    override suspend fun handleCommand(command: PositionCommand.ValidateCloseAtLoss): PositionEvent {
        val account = accountsRepo.selectedAccountFlow.value
        // The inputs are the localized texts the user typed. Volume, open price and close price
        // are parsed in that order, and the first failure stops the rest.
        val volume = command.volume.parseLocalizedDecimal() ?: return PositionEvent.Empty
        val openPrice = command.openPrice.parseLocalizedDecimal() ?: return PositionEvent.Empty
        // The open price is passed as the base amount, and the validator gets the side opposite to
        // the position, since the close order runs against it.
        val closePrice = command.value.parseLocalizedDecimal() ?: return PositionEvent.Empty

        // The price step is the lowest allowed price. A skipped validation maps to Empty, so the
        // current message stays as it is.
        return when (
            val result = TradingValidation.validateCloseAtLoss(
                account = account,
                instrument = command.instrument,
                baseAmount = openPrice,
                closeLimitPrice = closePrice,
                volume = volume,
                buySell = !command.isBuy,
                lowerBound = command.step,
                resources = resourcesInteractor,
                financialMetricsManager = financialMetricsManager,
            )
        ) {
            is TradingValidationResult.TradingValidationFail -> PositionEvent.InvalidCloseAtLoss(result.message)
            is TradingValidationResult.TradingValidationSuccess -> PositionEvent.ValidCloseAtLoss(result.message)
            is TradingValidationResult.TradingValidationSkipped -> PositionEvent.Empty
        }
    }
}
