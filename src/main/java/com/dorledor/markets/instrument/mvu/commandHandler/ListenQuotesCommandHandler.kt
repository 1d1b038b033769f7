/*
 * Turns a ListenQuotes command into a stream of QuoteReceived events for one symbol. It subscribes
 * through QuotesStreamManager and maps each incoming Quote into display data: bid and ask strings
 * with an up, down or unchanged status taken from each side's own dynamic, plus a percent change
 * whose status comes from the sign of that percent. Each quote yields exactly one event, with no
 * filtering or buffering.
 */
package com.dorledor.markets.instrument.mvu.commandHandler

import com.pellaza.archBase.extensions.formatGroupedDecimalDefault
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.quotes.model.Quote
import com.dorledor.data.quotes.repo.QuotesStreamManager
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.trading.ui.trade.common.formatPercent
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ListenQuotesCommandHandler @Inject constructor(
    private val quotesStreamManager: QuotesStreamManager
) : FilteringHandlerToFlow<InstrumentCommand.ListenQuotes, InstrumentCommand, InstrumentEvent>(InstrumentCommand.ListenQuotes::class) {

    override suspend fun handleCommand(command: InstrumentCommand.ListenQuotes): Flow<InstrumentEvent.QuoteReceived> {
        // The single symbol from the command is wrapped in a one-element list. The stream stays
        // open as long as the returned flow is collected.
        return quotesStreamManager.listenQuotes(listOf(InstrumentSymbol(command.symbol))).map {
            // Bid and ask strings use command.digits as their number of decimals, while the raw
            // bid is passed through unformatted.
            InstrumentEvent.QuoteReceived(
                price = it.bid,
                bidChange = InstrumentState.Data.SimplePriceChangeData(
                    priceChangeStatus = it.bidDynamic.toPriceChangeStatus(),
                    price = it.bid.formatGroupedDecimalDefault(accuracy = command.digits)
                ),
                askChange = InstrumentState.Data.SimplePriceChangeData(
                    priceChangeStatus = it.askDynamic.toPriceChangeStatus(),
                    price = it.ask.formatGroupedDecimalDefault(accuracy = command.digits)
                ),
                annotatedChange = InstrumentState.Data.AnnotatedPriceChangeData(
                    status = when {
                        // The status here comes from the sign of percent, not from the bid or ask
                        // dynamics. For example, 0.5 gives CHANGED_UP and -0.5 gives CHANGED_DOWN.
                        // Because > and < use compareTo, a value of 0.00 counts as zero and gives
                        // NO_CHANGE.
                        it.percent.value > BigDecimal.ZERO -> InstrumentState.Data.PriceChangeStatus.CHANGED_UP
                        it.percent.value < BigDecimal.ZERO -> InstrumentState.Data.PriceChangeStatus.CHANGED_DOWN
                        else -> InstrumentState.Data.PriceChangeStatus.NO_CHANGE
                    },
                    priceChange = formatPercent(percent = it.percent)
                )
            )
        }
    }

    /**
     * This maps each Dynamic to a UI status one to one. The when is used as an expression, so any
     * new Dynamic value stops compilation until it gets a branch here.
     */
    private fun Quote.Dynamic.toPriceChangeStatus() =
        when (this) {
            Quote.Dynamic.POSITIVE ->
                InstrumentState.Data.PriceChangeStatus.CHANGED_UP
            Quote.Dynamic.NEGATIVE ->
                InstrumentState.Data.PriceChangeStatus.CHANGED_DOWN
            Quote.Dynamic.STABLE ->
                InstrumentState.Data.PriceChangeStatus.NO_CHANGE

        }
}
