/*
 * Supplies quote events for the onboarding markets screen, driven by two commands that share one
 * instrument list. The update command only replaces that list and emits nothing. The listen
 * command returns a long-lived flow that merges quote lookups for the current list with the
 * repository's fake instrument quotes. Both sources are mapped to the same UpdateInfoFromQuote
 * shape. Because the listen flow collects the shared state flow, later updates reach an already
 * running listener.
 */
package com.dorledor.onboarding.fakeMarkets.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.onboarding.OnboardingRepo
import com.dorledor.data.quotes.repo.QuotesStreamManager
import com.dorledor.onboarding.fakeMarkets.mvu.FakeMarketsCommand
import com.dorledor.trading.ui.trade.common.formatPercent
import com.dorledor.trading.ui.trade.mvu.MarketsEvent

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge

internal class FakeMarketsQuotesCommandHandler @Inject constructor(
    private val quotesStreamManager: QuotesStreamManager,
    private val onboardingRepo: OnboardingRepo
) : FilteringHandlerToFlow<FakeMarketsCommand.QuotesStreamCommand, FakeMarketsCommand, MarketsEvent.UpdateInfoFromQuote>(
    FakeMarketsCommand.QuotesStreamCommand::class
) {
    /**
     * Starts empty, so listening before any update yields only fake quotes until a list arrives.
     */
    private val instruments = MutableStateFlow(listOf<InstrumentSymbol>())

    override suspend fun handleCommand(input: FakeMarketsCommand.QuotesStreamCommand): Flow<MarketsEvent.UpdateInfoFromQuote> {
        return when(input) {
            is FakeMarketsCommand.QuotesStreamCommand.UpdateQuotesStreamInstruments -> {
                // StateFlow ignores a value equal to the current one, so resending the same list
                // does not trigger another lookup pass.
                instruments.value = input.instruments
                emptyFlow()
            }
            is FakeMarketsCommand.QuotesStreamCommand.ListenQuotesStream -> {
                // Both sources are collected concurrently and their events interleave. On each
                // list emission, every symbol is looked up once; symbols with no quote are
                // dropped. flatMapConcat finishes that pass before handling the next list.
                merge(
                    instruments.flatMapConcat { instruments ->
                        instruments.asFlow().mapNotNull { instrument ->
                            quotesStreamManager.getQuote(instrument)?.let { q ->
                                MarketsEvent.UpdateInfoFromQuote(
                                    symbol = q.symbol.value,
                                    priceBid = q.bid,
                                    priceAsk = q.ask,
                                    bid = q.bidDynamic,
                                    ask = q.askDynamic,
                                    percentText = formatPercent(q.percent),
                                    percentageSignum = q.percent.value.signum(),
                                )
                            }
                        }
                    },
                    onboardingRepo.fakeInstrumentQuoteFlow().map {
                        // percentageSignum holds the sign of the percent value, for example -1 for
                        // a negative change, 0 for none and 1 for a positive change.
                        MarketsEvent.UpdateInfoFromQuote(
                            symbol = it.symbol.value,
                            priceBid = it.bid,
                            priceAsk = it.ask,
                            bid = it.bidDynamic,
                            ask = it.askDynamic,
                            percentText = formatPercent(it.percent),
                            percentageSignum = it.percent.value.signum(),
                        )
                    }
                )
            }
        }
    }
}
