/*
 * Turns a margin-calculation command into an instrument event. It reads the currently selected
 * account, parses the typed volume and asks the metrics manager what margin that trade would need.
 * The result is either a RequiredMarginCalculated event or Empty.
 */
package com.dorledor.markets.instrument.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.markets.instrument.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import javax.inject.Inject

class CalculateRequiredMarginCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val financialMetricsManager: FinancialMetricsManager,
) : FilteringHandler<InstrumentCommand.CalculateRequiredMargin, InstrumentCommand, InstrumentEvent>(
    InstrumentCommand.CalculateRequiredMargin::class) {

    override suspend fun handleCommand(command: InstrumentCommand.CalculateRequiredMargin): InstrumentEvent {
        val account = accountsRepo.selectedAccountFlow.value
        // If the volume text cannot be parsed, the handler returns Empty right away and no margin
        // calculation runs.
        val volume = command.volume.parseLocalizedDecimal()
            ?: return InstrumentEvent.Empty
        // Only SELL counts as a sell, so any other trade type reaches the manager as a buy through
        // isBuy.
        val isSell = command.tradeType == InstrumentState.Data.TradeType.SELL

        // A null result from the manager also becomes Empty, so callers get either a computed
        // margin or Empty and never null.
        return financialMetricsManager.calculateRequiredMargin(
            account = account,
            response = command.instrumentResponse,
            volume = volume,
            isBuy = !isSell,
        )?.let { requiredMargin ->
            InstrumentEvent.RequiredMarginCalculated(requiredMargin)
        } ?: InstrumentEvent.Empty
    }
}
