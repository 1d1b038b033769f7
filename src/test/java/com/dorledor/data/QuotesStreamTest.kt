/*
 * Starts a gRPC server on a free port whose tick-quote stream sends three fixed bids, then points
 * the app's quotes stream manager at it over a plaintext channel. The test reads the first three
 * quotes the manager produces and checks the bid dynamic and percent change it derives for each,
 * plus the last ask it keeps for the symbol. The server reads only the first request, to learn the
 * symbol, and then emits all ticks.
 */
package com.dorledor.data

import candlestick.MobileServiceGrpcKt
import candlestick.TpCandlestickGrpcPublic.TickQuote
import candlestick.TpCandlestickGrpcPublic.TickQuoteStreamRequestV1
import candlestick.TpCandlestickGrpcPublic.TickQuoteStreamResponseV1
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.quotes.di.QuotesModule
import com.dorledor.data.quotes.model.Quote
import com.pellaza.archBase.network.status.INetworkStatusListener
import com.pellaza.archBase.network.status.INetworkStatusProvider
import io.grpc.InsecureServerCredentials
import io.grpc.okhttp.OkHttpChannelBuilder
import io.grpc.okhttp.OkHttpServerBuilder
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuotesStreamTest {

    @Test
    fun quotesCarryTheirMoveSinceTheLastTickAndTheChangeSinceTheFirst() {
        // The second bid rises and the third falls, and the asserted percents equal the change
        // from the first bid: (1.1200 − 1.1000) / 1.1000 × 100 gives 1.82, and (1.1100 − 1.1000) /
        // 1.1000 × 100 gives 0.91.
        val bids = listOf("1.1000", "1.1200", "1.1100")
        val service = object : MobileServiceGrpcKt.MobileServiceCoroutineImplBase() {
            override fun getTickQuote(requests: Flow<TickQuoteStreamRequestV1>): Flow<TickQuoteStreamResponseV1> = flow {
                // Only the first request message is consumed, and any later requests are ignored.
                val symbol = requests.first().symbol
                bids.forEachIndexed { i, bid ->
                    val ask = if (symbol == "EURUSD") (BigDecimal(bid) + BigDecimal("0.0002")).toPlainString() else bid
                    // The tick's index serves as its timestamp, so the three ticks carry 0, 1 and
                    // 2.
                    emit(TickQuoteStreamResponseV1.newBuilder().setQuote(TickQuote.newBuilder().setBid(bid).setAsk(ask).setTimestamp(i.toLong())).build())
                }
            }
        }
        // Port 0 lets the system pick a free port, which the channel then reads back through
        // server.port.
        val server = OkHttpServerBuilder.forPort(0, InsecureServerCredentials.create()).addService(service).build().start()
        val channel = OkHttpChannelBuilder.forAddress("localhost", server.port).usePlaintext().build()
        try {
            // This provider never registers the listener, so no network status change ever reaches
            // the manager.
            val manager = QuotesModule().provideQuotesStreamManager(channel, object : INetworkStatusProvider {
                override fun addListener(listener: INetworkStatusListener) = Unit
            })
            val quotes = runBlocking {
                // take(3) ends the collection after three quotes, and the timeout fails the test
                // if fewer arrive.
                withTimeout(20_000) { manager.listenQuotes(listOf(InstrumentSymbol("EURUSD"))).take(3).toList() }
            }

            // The first quote is STABLE because no earlier tick exists; 1.1200 after 1.1000 is
            // POSITIVE, and 1.1100 after 1.1200 is NEGATIVE.
            assertEquals(
                listOf(Quote.Dynamic.STABLE, Quote.Dynamic.POSITIVE, Quote.Dynamic.NEGATIVE),
                quotes.map { it.bidDynamic }
            )
            assertEquals(listOf("0.00", "1.82", "0.91"), quotes.map { it.percent.value.toPlainString() })
            // After the stream, the held quote is the third tick, whose ask is 1.1100 + 0.0002.
            assertEquals(BigDecimal("1.1102"), manager.getQuote(InstrumentSymbol("EURUSD"))?.ask)
        } finally {
            // Both shutdowns sit in finally, so a failed assertion or a timeout still releases the
            // channel and the port.
            channel.shutdownNow()
            server.shutdownNow()
        }
    }
}
