/*
 * Turns a ListenQuotes command into a stream of QuoteReceived events for one instrument:
 * handleCommand subscribes to QuotesStreamManager for the command's symbol and maps every Quote to
 * formatted bid and ask prices, while a private extension converts each side's movement direction
 * into a trade-button indicator.
 */
package com.dorledor.tradingViewChart.fullScreenChart.mvu.commandHandler

import com.pellaza.archBase.extensions.formatGroupedDecimalDefault
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.uikit.button.TradeButtonPriceChange
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.quotes.model.Quote
import com.dorledor.data.quotes.repo.QuotesStreamManager
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartCommand
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

internal class ListenQuotesCommandHandler @Inject constructor(
    private val quotesStreamManager: QuotesStreamManager,
) : FilteringHandlerToFlow<FullScreenChartCommand.ListenQuotes, FullScreenChartCommand, FullScreenChartEvent>(FullScreenChartCommand.ListenQuotes::class) {

    override suspend fun handleCommand(command: FullScreenChartCommand.ListenQuotes): Flow<FullScreenChartEvent> = with(command) {
        // Bid feeds the sell side and ask the buy side; both prices are formatted with the
        // command's digits and a second argument of 2.
        quotesStreamManager.listenQuotes(listOf(InstrumentSymbol(symbol))).map { quote ->
            FullScreenChartEvent.QuoteReceived(
                sellPrice = quote.bid.formatGroupedDecimalDefault(digits, 2),
                sellPriceChange = quote.bidDynamic.toPriceChange(),
                buyPrice = quote.ask.formatGroupedDecimalDefault(digits, 2),
                buyPriceChange = quote.askDynamic.toPriceChange(),
            )
        }
    }

    /**
     * This when is an exhaustive expression, so a new Dynamic value will not compile until it is
     * mapped here.
     */
    private fun Quote.Dynamic.toPriceChange(): TradeButtonPriceChange = when (this) {
        Quote.Dynamic.POSITIVE -> TradeButtonPriceChange.Up
        Quote.Dynamic.NEGATIVE -> TradeButtonPriceChange.Down
        Quote.Dynamic.STABLE -> TradeButtonPriceChange.No
    }
}
