/*
 * Opens a gRPC tick quote stream for one symbol and maps each response to a Tick.
 */
package com.dorledor.data.ticks.repo

import candlestick.MobileServiceGrpcKt.MobileServiceCoroutineStub
import candlestick.TpCandlestickGrpcPublic.TickQuoteStreamRequestV1
import com.dorledor.data.ticks.model.Tick
import com.dorledor.data.ticks.model.fromQuote
import io.grpc.Channel
import io.grpc.Metadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class TickStreamRepo(
    private val channel: Channel,
) {

    /**
     * The stub is built once, on first use.
     */
    private val service by lazy {
        MobileServiceCoroutineStub(channel)
    }

    fun listenTicksStream(search: String): Flow<Tick> {
        // The single request is wrapped in a one-item flow because getTickQuote takes its requests
        // as a Flow; the empty Metadata adds no headers.
        return flowOf(search)
            .map { TickQuoteStreamRequestV1.newBuilder().setSymbol(it).build() }
            .let { service.getTickQuote(it, Metadata()) }
            .map { Tick.fromQuote(it.quote) }
    }
}
