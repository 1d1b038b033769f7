/*
 * Subscribes to quotes for the extra symbols that a rate needs, worked out from the selected
 * account and the command's instrument. For every quote on those symbols it emits a
 * RateQuoteReceived that carries no quote data, so the event only signals that a quote arrived.
 */
package com.dorledor.markets.instrument.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.data.quotes.repo.QuotesStreamManager
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ListenRateQuotesCommandHandler @Inject constructor(
    private val quotesStreamManager: QuotesStreamManager,
    private val financialMetricsManager: FinancialMetricsManager,
    private val accountsRepo: AccountsRepo
) : FilteringHandlerToFlow<InstrumentCommand.ListenRateQuotes, InstrumentCommand, InstrumentEvent>(InstrumentCommand.ListenRateQuotes::class) {

    override suspend fun handleCommand(command: InstrumentCommand.ListenRateQuotes): Flow<InstrumentEvent> {
        // The account is read once, from the flow's current value, when the command is handled.
        // Switching accounts later does not change the subscribed symbols until this command runs
        // again.
        val extraSymbols = financialMetricsManager.getRateExtraSymbols(
            account = accountsRepo.selectedAccountFlow.value,
            response = command.instrument
        )
        return quotesStreamManager.listenQuotes(extraSymbols).map {
            InstrumentEvent.RateQuoteReceived
        }
    }
}
