/*
 * Commands the fake markets reducer hands to its handlers: a one-off Init, and quote-stream
 * commands that either start listening or replace the subscribed symbols.
 */
package com.dorledor.onboarding.fakeMarkets.mvu

import com.dorledor.data.instruments.model.InstrumentSymbol

internal sealed interface FakeMarketsCommand {
    object Init : FakeMarketsCommand

    sealed interface QuotesStreamCommand : FakeMarketsCommand {
        data object ListenQuotesStream : QuotesStreamCommand

        class UpdateQuotesStreamInstruments(
            val instruments: List<InstrumentSymbol>,
        ) : QuotesStreamCommand
    }
}
