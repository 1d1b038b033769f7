/*
 * Simulates a moving market for onboarding. A background job raises a shared price every half
 * second, and raises the change percent every two seconds. Price and volume feed a fake quote for
 * the symbol TEST. Price, entry price and lot size feed a profit-and-loss flow. Unless something
 * else writes to these public flows, their values only change after startChangePriceJob runs.
 */
package com.dorledor.data.onboarding

import com.pellaza.archBase.coroutines.isJobActive
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.quotes.model.Quote
import com.dorledor.trading.ui.trade.mvu.MarketsState
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Singleton
class OnboardingRepo @Inject constructor() : CoroutineScope {

    /**
     * The context holds no Job, so launched coroutines have no parent and stop only when they are
     * cancelled directly.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO
    var priceJob: Job? = null

    val mutableMarketsState = MutableStateFlow(MarketsState())
    val marketsState: StateFlow<MarketsState> = mutableMarketsState

    val price = MutableStateFlow(INITIAL_PRICE)
    val volume = MutableStateFlow(INITIAL_VOLUME)
    val lotSize = MutableStateFlow(LOT_SIZE)
    val entryPrice = MutableStateFlow(INITIAL_ENTRY_PRICE)
    val lotSizeFlow: StateFlow<BigDecimal> = lotSize
    val entryPriceFlow: StateFlow<BigDecimal> = entryPrice

    fun fakeInstrumentQuoteFlow(): Flow<Quote> {
        // Ask and bid both equal the current price, and the volume is reported as a positive
        // change percent.
        return combine(price, volume) { price, volume ->
            Quote(
                symbol = InstrumentSymbol("TEST"),
                ask = price,
                bid = price,
                chg = Quote.Percent(volume, Quote.Dynamic.POSITIVE)
            )
        }
    }

    fun pnlFlow(): Flow<BigDecimal> {
        // PnL is (price - entryPrice) * lotSize * 5000. For example, the starting values give
        // (1964.24 - 0) * 0.01 * 5000 = 98212.0000, and one tick later the result is 98212.5000.
        return combine(price, entryPrice, lotSize) { newPrice, newInitialPrice, lotSize ->
            newPrice.subtract(newInitialPrice).multiply(lotSize).multiply(BigDecimal(5000))
        }
    }

    fun startChangePriceJob() {
        if (priceJob.isJobActive()) return
        priceJob = launch {
            var secondsPassed = 0.0
            if (!isActive) return@launch

            // Every half second the price grows; every two seconds the change percent grows too
            while (true) {
                delay(0.5.seconds)
                secondsPassed += 0.5
                // Each tick adds 0.01, for example 1964.24 to 1964.25. Every change re-emits both
                // combined flows.
                price.value += BigDecimal("0.01")
                // secondsPassed steps through 0.5, 1.0, 1.5 and 2.0, all exact in binary floating
                // point. At 2.0 the volume gains 0.1 (2.5 to 2.6) and the counter resets.
                volume.value = if (secondsPassed == 2.0) {
                    secondsPassed = 0.0
                    volume.value + BigDecimal("0.1")
                } else {
                    volume.value
                }
                // The loop ends only through cancellation, either here or at delay.
                if (!isActive) break
            }
        }
    }

    companion object {
        val INITIAL_PRICE = BigDecimal("1964.24")
        val INITIAL_VOLUME = BigDecimal(2.5)
        val LOT_SIZE = BigDecimal("0.01")
        val INITIAL_ENTRY_PRICE = BigDecimal.ZERO
    }
}
