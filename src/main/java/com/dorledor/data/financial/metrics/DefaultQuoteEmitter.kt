package com.dorledor.data.financial.metrics

import com.dorledor.data.quotes.model.Quote
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the default quote.
 */
internal suspend fun FlowCollector<Quote>.emitDefaultQuote() = emit(Quote.DEFAULT)
