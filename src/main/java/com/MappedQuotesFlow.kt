/*
 * Turns a flow of quote messages into InstrumentId2 values with each timestamp shifted back by a
 * provider's offset. Collecting this flow collects the upstream through a QuotesCollector, which
 * maps each message in arrival order and passes it straight to the caller's collector.
 */
package com

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedQuotesFlow(
    val upstream: Flow<QuoteMessage>,
    val timeOffsetProvider: TimeOffsetProvider
) : Flow<InstrumentId2> {

    override suspend fun collect(collector: FlowCollector<InstrumentId2>) {
        upstream.collect(QuotesCollector(collector, timeOffsetProvider))
    }

    class QuotesCollector(
        val downstream: FlowCollector<InstrumentId2>,
        val timeOffsetProvider: TimeOffsetProvider
    ) : FlowCollector<QuoteMessage> {

        override suspend fun emit(value: QuoteMessage) {
            val quote = value.quote
            // The offset is read again for every message, so a quote stamped 10000 with
            // offsetMillis 250 comes out as 9750.
            val result = InstrumentId2(
                symbol = quote.symbol,
                bid = quote.bid,
                ask = quote.ask,
                last = quote.last,
                volume = quote.volume,
                depthBid = quote.depthBid,
                depthAsk = quote.depthAsk,
                timestamp = quote.timestamp - timeOffsetProvider.offsetMillis
            )
            downstream.emit(result)
        }
    }
}
