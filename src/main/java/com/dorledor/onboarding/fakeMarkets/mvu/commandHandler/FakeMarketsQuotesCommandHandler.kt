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
import kotlinx.coroutines.flow.merge

class FakeMarketsQuotesCommandHandler @Inject constructor(
    private val quotesStreamManager: QuotesStreamManager,
    private val onboardingRepo: OnboardingRepo
) : FilteringHandlerToFlow<FakeMarketsCommand, FakeMarketsCommand.QuotesStreamCommand, MarketsEvent.UpdateInfoFromQuote>(
    FakeMarketsCommand.QuotesStreamCommand::class
) {
    /**
     * Shared across calls: UpdateQuotesStreamInstruments replaces it, and ListenQuotesStream
     * reacts to each new value. It starts empty, so no real quotes are emitted until a list is
     * set.
     */
    private val instruments = MutableStateFlow(listOf<InstrumentSymbol>())

    override suspend fun handle(input: FakeMarketsCommand.QuotesStreamCommand): Flow<MarketsEvent.UpdateInfoFromQuote> {
        return when(input) {
            is FakeMarketsCommand.QuotesStreamCommand.UpdateQuotesStreamInstruments -> {
                // This only changes the subscription list. Events come from the flow returned for
                // ListenQuotesStream.
                instruments.value = input.instruments
                emptyFlow()
            }
            is FakeMarketsCommand.QuotesStreamCommand.ListenQuotesStream -> {
                // Real quotes and the fake instrument's quotes arrive interleaved in one stream.
                merge(
                    instruments.flatMapConcat { instruments ->
                        instruments.asFlow().map { instrument ->
                            quotesStreamManager.getQuote(instrument.symbol).let { q ->
                                MarketsEvent.UpdateInfoFromQuote(
                                    symbol = q.symbol,
                                    price = q.price,
                                    delta = q.change,
                                    direction = q.bid,
                                    priceDirection = q.ask,
                                    percent = formatPercent(q.percent),
                                    percentDirection = q.percent.value.signum(),
                                )
                            }
                        }
                    },
                    onboardingRepo.fakeInstrumentQuoteFlow().map {
                        MarketsEvent.UpdateInfoFromQuote(
                            symbol = it.symbol,
                            price = it.price,
                            delta = it.change,
                            direction = it.bid,
                            priceDirection = it.ask,
                            percent = formatPercent(it.percent),
                            percentDirection = it.percent.value.signum(),
                        )
                    }
                )
            }
        }
    }
}
