/*
 * Parses a ValidateCloseAtProfit command's volume, open price and target price as locale-formatted
 * decimals. It then passes them, with the currently selected account, to
 * TradingValidation.validateCloseAtProfit. The result becomes a PositionEvent:
 * InvalidCloseAtProfit on failure, Empty when skipped and ValidCloseAtProfit on success, with the
 * validator's message carried through.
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

class ValidateCloseAtProfitCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val financialMetricsManager: FinancialMetricsManager
) : FilteringHandler<PositionCommand.ValidateCloseAtProfit, PositionCommand, PositionEvent>(PositionCommand.ValidateCloseAtProfit::class) {

    override suspend fun handleCommand(command: PositionCommand.ValidateCloseAtProfit): PositionEvent {
        // The account is read once from the flow's current value, so the check uses whichever
        // account is selected when the command is handled.
        val account = accountsRepo.selectedAccountFlow.value

        // If any of the three fields fails to parse, such as blank text, handling ends with Empty
        // and no validation runs.
        val volume =
            command.volume.parseLocalizedDecimal() ?: return PositionEvent.Empty

        val openPrice = command.openPrice.parseLocalizedDecimal() ?: return PositionEvent.Empty

        // The target price becomes closeLimitPrice, the open price goes in as baseAmount, isBuy is
        // inverted for buySell, and step is passed as lowerBound.
        val desiredPrice = command.value.parseLocalizedDecimal() ?: return PositionEvent.Empty

        // The parsed volume is passed as the amount the profit is computed for.
        val validationResult = TradingValidation.validateCloseAtProfit(
            account = account,
            instrument = command.instrument,
            baseAmount = openPrice,
            closeLimitPrice = desiredPrice,
            volume = volume,
            buySell = !command.isBuy,
            lowerBound = command.step,
            resources = resourcesInteractor,
            financialMetricsManager = financialMetricsManager,
        )

        // This when is an expression without an else, so it must cover every result subtype, and a
        // new subtype needs its own branch here.
        return when (validationResult) {
            is TradingValidationResult.TradingValidationFail -> {
                PositionEvent.InvalidCloseAtProfit(validationResult.message)
            }

            is TradingValidationResult.TradingValidationSkipped -> {
                PositionEvent.Empty
            }

            is TradingValidationResult.TradingValidationSuccess -> {
                PositionEvent.ValidCloseAtProfit(message = validationResult.message)
            }
        }
    }
}
