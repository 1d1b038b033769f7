/*
 * Turns quote-stream commands into market events. ListenQuotesStream follows the selected account
 * and, for each new non-zero account id, subscribes to quotes for the symbols in the shared
 * instrumentSymbols state flow, mapping each quote to an UpdateInfoFromQuote event.
 * UpdateQuotesStreamInstruments only replaces that symbol list and emits nothing. The listener
 * receives the state flow itself rather than a snapshot of the list.
 */
package com.dorledor.markets.main.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.quotes.repo.QuotesStreamManager
import com.dorledor.markets.main.mvu.MarketsCommand
import com.dorledor.trading.ui.trade.common.formatPercent
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

internal class MarketsQuotesCommandHandler @Inject constructor(
    private val quotesStreamManager: QuotesStreamManager,
    private val accountsRepo: AccountsRepo,
) : FilteringHandlerToFlow<MarketsCommand.QuotesStreamCommand, MarketsCommand, MarketsEvent>(MarketsCommand.QuotesStreamCommand::class) {
    /**
     * Starts empty until an UpdateQuotesStreamInstruments command sets it; as a StateFlow, setting
     * a list equal to the current one emits nothing new.
     */
    val instrumentSymbols = MutableStateFlow<List<InstrumentSymbol>>(emptyList())

    override suspend fun handleCommand(command: MarketsCommand.QuotesStreamCommand): Flow<MarketsEvent> = when (command) {
        is MarketsCommand.QuotesStreamCommand.ListenQuotesStream -> {
            // Restart the quotes stream whenever a real (non-zero) account is selected
            accountsRepo.selectedAccountFlow
                .distinctUntilChangedBy { it.id }
                .filter { it.id != 0L }.flatMapLatest {
                    // flatMapLatest cancels the previous account's quote subscription when a
                    // different account id arrives. The event carries the formatted percent text
                    // and the sign of its raw value.
                    quotesStreamManager.listenQuotes(instrumentSymbols)
                        .map { quote ->
                            MarketsEvent.UpdateInfoFromQuote(
                                quote.symbol.value,
                                quote.bid,
                                quote.ask,
                                quote.bidDynamic,
                                quote.askDynamic,
                                formatPercent(quote.percent),
                                quote.percent.value.signum(),
                            )
                        }
                }
        }

        is MarketsCommand.QuotesStreamCommand.UpdateQuotesStreamInstruments -> {
            instrumentSymbols.value = command.instruments
            // No event follows from changing the symbols, so an empty flow completes at once.
            emptyFlow()
        }
    }
}
