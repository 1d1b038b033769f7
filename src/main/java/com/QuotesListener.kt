/*
 * Works as a flow body that emits quotes for a fixed list of instruments. It first emits each
 * cached quote, then asks the loader for instruments that have no quote yet. After that it
 * registers its list under a random id in the repository's shared subscriptions and forwards live
 * updates until collection ends. The factory builds the live pipeline from the union of all
 * registered instruments.
 */
package com

import java.util.UUID
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce

class QuotesListener(
    private val quotesRepo: MtQuotesRepo,
    private val instruments: List<InstrumentKey>,
) : suspend (FlowCollector<Quote>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Quote>) {
        // Known quotes first, an empty quote where none is cached yet
        for (instrument in instruments) {
            // Emits one quote per instrument in list order; Quote.EMPTY stands in where nothing is
            // cached.
            collector.emit(quotesRepo.getQuote(instrument.symbol) ?: Quote.EMPTY)
        }
        quotesRepo.quotesLoader.load(
            instruments.filter { quotesRepo.quotes[InstrumentKey(it.symbol)] == null }.toSet()
        )
        // A fresh id gives each collector its own entry, even if two collectors watch the same
        // instruments.
        val subscriptionId = UUID.randomUUID()
        try {
            quotesRepo.subscriptions[subscriptionId] = instruments
            // The union of all collectors' lists, with duplicates merged: [A, B] and [B, C] become
            // {A, B, C}.
            quotesRepo.subscribedInstruments.value = quotesRepo.subscriptions.values.flatten().toSet()
            val subscription = quotesRepo.subscribe(quotesRepo.quotesTopic, QuoteSubscriptionFactory(quotesRepo))
            toQuoteFlow(subscription.updates).collect(collector)
        } finally {
            quotesRepo.subscriptions.remove(subscriptionId)
            quotesRepo.subscribedInstruments.value = quotesRepo.subscriptions.values.flatten().toSet()
        }
    }

    @OptIn(FlowPreview::class)
    class QuoteSubscriptionFactory(private val quotesRepo: MtQuotesRepo) : (Flow<*>) -> Any {
        override fun invoke(upstream: Flow<*>): Any {
            // Changes arriving within 15 ms of each other are merged into one request, for example
            // when several collectors start together.
            val requests = quotesRepo.subscribedInstruments.debounce(15.milliseconds)
            val quotesMapper = quotesRepo.quotesMapper
            val source = InstrumentRequestsFlow(requests)
            val observedQuotes = quotesMapper.source.value.observe(source)
            val mappedQuotesFlow = MappedQuotesFlow(observedQuotes, quotesMapper)
            val updates = shareQuotes(EachQuoteFlow(mappedQuotesFlow, QuoteUpdateAction(quotesRepo, null)))
            return SubscriptionFlow(updates, QuotesCollector(quotesRepo, null))
        }
    }
}
