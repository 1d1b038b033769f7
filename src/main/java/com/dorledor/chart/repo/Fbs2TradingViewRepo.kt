/*
 * Feeds a TradingView chart with candles for one symbol. getCandles pages backwards through candle
 * history, while observeBars merges a periodic poll of the newest two candles with live quotes
 * that move the last candle between polls. The lastCandle field is the shared state: polls
 * overwrite it with server data, quote updates extend or replace it, and observeBars and stop
 * reset it. Intraday frames up to H1 shift server times by the local zone offset, while H4 and
 * longer keep them as they are. start and stop recreate and cancel the repository's own coroutine
 * scope, which also bounds the poll loop.
 */
package com.dorledor.chart.repo

import com.dorledor.data.candlestick.models.TimeFrame
import com.dorledor.data.candlestick.repo.ICandlesRepo
import com.dorledor.data.candlestick.repo.request.GetCandleHistoryRequest
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.quotes.model.Quote
import com.dorledor.data.quotes.repo.QuotesStreamManager
import com.dorledor.utils.tradingView.models.GetCandlesResult
import com.dorledor.utils.tradingView.models.TradingViewCandleData
import com.dorledor.utils.tradingView.models.TradingViewLastCandles
import com.dorledor.utils.tradingView.repo.ITradingViewRepo
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.withPrefix
import com.pellaza.dateUtils.TimeZones
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive

/**
 * Read once when first used and used below as milliseconds: it is subtracted from millisecond
 * candle times and divided by 1000 before being added to second-based request starts.
 */
val localTimeZoneOffset: Int = TimeZones.defaultZone
    .getOffset(System.currentTimeMillis())

/**
 * Every bar stream and history request below turns TradingView's resolution string into a
 * TimeFrame through this mapping.
 */
fun String.asTimeFrame(): TimeFrame = when(this) {
    "1m" -> TimeFrame.M1
    "5m" -> TimeFrame.M5
    "15m" -> TimeFrame.M15
    "30m" -> TimeFrame.M30
    "1h" -> TimeFrame.H1
    "4h" -> TimeFrame.H4
    "1d" -> TimeFrame.DAY
    "1w" -> TimeFrame.WEEK
    "mn" -> TimeFrame.MONTH
    else -> TODO("Not implemented timeframe: $this")
}

/**
 * Moves the repository's last candle with each quote's bid: within the candle's period the candle
 * takes the price, after it a new candle starts. Null until a candle has been polled.
 */
internal fun Flow<Quote>.toCandleUpdates(
    repo: Fbs2TradingViewRepo,
    timeZoneOffset: Int,
    timeFrame: TimeFrame,
): Flow<TradingViewCandleData?> = map { quote ->
    val last = repo.lastCandle ?: return@map null
    // For example, H1 gives 3_600_000 ms per period.
    val frameMillis = timeFrame.seconds * 1000
    // For M5 at now = 1_000_450_000 ms, flooring to 300_000 gives 1_000_200_000, and the offset is
    // then subtracted, matching the shift the polled candles get.
    val now = System.currentTimeMillis()
    // Weeks and calendar months are not fixed steps from the epoch, so their periods are counted
    // on from the last candle's own start.
    val time = when (timeFrame) {
        TimeFrame.WEEK, TimeFrame.MONTH -> {
            var start = last.time
            // Steps forward from the last candle while the next period has already begun: with
            // last.time = T and now = T + 2.5 weeks, T+1w and T+2w pass, T+3w does not, so the
            // start is T+2w.
            while (timeFrame.periodAfter(start) <= now) start = timeFrame.periodAfter(start)
            start
        }
        else -> now / frameMillis * frameMillis - timeZoneOffset
    }
    val price = quote.bid.toDouble()
    val candle = when {
        // A later period start opens a fresh candle whose open, high, low and close are all the
        // bid. Otherwise the bid widens the last candle's range and becomes its close, so a quote
        // that arrives before the poll has reached the new period still updates the old candle.
        time > last.time -> TradingViewCandleData(time = time, low = price, high = price, open = price, close = price, ask = quote.ask.toDouble())
        else -> last.copy(low = minOf(last.low, price), high = maxOf(last.high, price), close = price, ask = quote.ask.toDouble())
    }
    // Stored back so the next quote builds on this candle, until the next poll overwrites it with
    // server data.
    repo.lastCandle = candle
    candle
}

/** The start of the period after the one starting at [start]: a calendar month later in UTC for MONTH. */
private fun TimeFrame.periodAfter(start: Long): Long = if (this == TimeFrame.MONTH) {
    // Adds one calendar month in UTC, so the step follows the real month length instead of the
    // fixed 30 days below.
    Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = start; add(Calendar.MONTH, 1) }.timeInMillis
} else {
    // A fixed step for the other frames, such as 604_800_000 ms for WEEK.
    start + seconds * 1000
}

/**
 * Length of each frame in seconds. MONTH's 30-day value only feeds frameMillis, which
 * toCandleUpdates ignores for MONTH because that frame takes the calendar branch.
 */
private val TimeFrame.seconds: Long
    get() = when (this) {
        TimeFrame.M1 -> 60L
        TimeFrame.M5 -> 300L
        TimeFrame.M10 -> 600L
        TimeFrame.M15 -> 900L
        TimeFrame.M30 -> 1_800L
        TimeFrame.H1 -> 3_600L
        TimeFrame.H4 -> 14_400L
        TimeFrame.DAY -> 86_400L
        TimeFrame.WEEK -> 604_800L
        TimeFrame.MONTH -> 2_592_000L
    }

class Fbs2TradingViewRepo @Inject constructor(
    storage: IStorage,
    val candlesRepo: ICandlesRepo,
    val quotesStreamManager: QuotesStreamManager
) : ITradingViewRepo, CoroutineScope {

    /**
     * Shared by the poll and the quote updates inside observeBars. While it is null, quotes
     * produce no candle.
     */
    var lastCandle: TradingViewCandleData? = null
    /**
     * Cancelled by stop and replaced by start, so both the scope's Job and the dispatcher can
     * change after construction.
     */
    override var coroutineContext: CoroutineContext = Job() + Dispatchers.IO
        private set

    /**
     * Holds the per-symbol resolution written by setSymbolAndResolution.
     */
    val storage = storage.withPrefix("trading_view_")

    /**
     * Replays the latest polled pair so that initialize returns at once after the first poll.
     */
    val lastCandlesFlow =
        MutableSharedFlow<TradingViewLastCandles>(replay = 1)

    /**
     * Because setSymbolAndResolution stores the resolution under the symbol as key,
     * readCachedValue(symbol) returns the last resolution chosen for that symbol.
     */
    override fun readCachedValue(key: String): String? {
        return storage.restoreObject(String::class.java, key)
    }

    override fun setSymbolAndResolution(symbol: String, resolution: String) {
        storage.storeObject(resolution, symbol, false)
    }

    override suspend fun getCandles(
        symbol: String,
        resolution: String,
        from: Long,
        to: Long,
        countBack: Long,
        firstDataRequest: Boolean
    ): GetCandlesResult {
        // countBack is the number of candles to gather, and the `to` bound is not passed on.
        val count = countBack
        return getAllCandlesInFrame(resolution, symbol, from, count, firstDataRequest)
    }

    override fun observeBars(
        resolution: String,
        refreshInterval: Long,
        symbol: String
    ): Flow<TradingViewLastCandles> = flow {
        // Cleared so that quotes arriving before this stream's first poll are dropped instead of
        // extending a candle left over from another symbol or resolution.
        lastCandle = null
        // This local flow shadows the lastCandlesFlow property; polled candles are emitted into
        // the property below.
        val lastCandlesFlow = flow {
            // isActive resolves to the repository's own scope here, so stop ends the loop at its
            // next check, and cancelling the collector also ends it through delay.
            while (isActive) {
                // Polls the newest two candles every refreshInterval ms. Null results from
                // failures or empty responses are filtered out below.
                val lastCandles = requestLastCandles(resolution, symbol)
                emit(lastCandles)
                delay(refreshInterval)
            }
        }
        val timeFrame = resolution.asTimeFrame()
        // Same rule as in requestLastCandles, so quote-built candles line up with polled ones.
        val timeZoneOffset = when (timeFrame) {
            TimeFrame.M1, TimeFrame.M5, TimeFrame.M10,
            TimeFrame.M15, TimeFrame.M30, TimeFrame.H1 -> localTimeZoneOffset
            TimeFrame.H4, TimeFrame.DAY, TimeFrame.WEEK, TimeFrame.MONTH -> 0
        }
        val basicQuotesFlow = quotesStreamManager.listenQuotes(listOf(InstrumentSymbol(symbol)))
        val newQuotesFlow = basicQuotesFlow
            .toCandleUpdates(this@Fbs2TradingViewRepo, timeZoneOffset, timeFrame)
            .filterNotNull()
            .map { TradingViewLastCandles(null, it) }
        // Each polled pair resyncs lastCandle to server data before quotes build on it again, and
        // is also republished to the shared property that initialize reads.
        val resultFlow = merge(newQuotesFlow, lastCandlesFlow.filterNotNull().onEach { lastCandles ->
            lastCandle = lastCandles.last
            this@Fbs2TradingViewRepo.lastCandlesFlow.emit(lastCandles)
        })
        // Runs until the collector is cancelled, because the poll loop never completes on its own.
        resultFlow.collect {
            emit(it)
        }
    }

    /**
     * Suspends until the first poll of an active observeBars has emitted, unless an earlier pair
     * is already replayed.
     */
    override suspend fun initialize(): TradingViewLastCandles? {
        // The shared flow replays the latest polled candles, or waits for the next poll.
        return lastCandlesFlow.first()
    }

    private suspend fun requestLastCandles(
        resolution: String,
        symbol: String
    ): TradingViewLastCandles? {
        val timeFrame = resolution.asTimeFrame()
        // Offset 0 with limit 2 asks for the latest two candles.
        val candlesRequest = GetCandleHistoryRequest(
            symbol = InstrumentSymbol(symbol),
            timeFrame = timeFrame,
            offset = 0,
            limit = 2
        )
        val candlesResponse = candlesRepo.getCandleHistory(candlesRequest)
        if (candlesResponse is Result.Success) {
            val timeZoneOffset = when (timeFrame) {
                TimeFrame.M1, TimeFrame.M5, TimeFrame.M10,
                TimeFrame.M15, TimeFrame.M30, TimeFrame.H1 -> localTimeZoneOffset
                TimeFrame.H4, TimeFrame.DAY, TimeFrame.WEEK, TimeFrame.MONTH -> 0
            }
            // Polled candles carry no ask and use the same time shift as the history below.
            val candlesData = candlesResponse.value.quotes.map { quote ->
                TradingViewCandleData(
                    time = quote.time - timeZoneOffset,
                    open = quote.ask,
                    high = quote.high,
                    low = quote.low,
                    close = quote.close,
                    ask = null
                )
            }
            // Two candles fill both slots, a single candle becomes the last one with no
            // predecessor, and an empty list yields null.
            return when {
                candlesData.size == 2 -> TradingViewLastCandles(
                    nextToLast = candlesData.first(),
                    last = candlesData.last()
                )
                candlesData.isNotEmpty() -> TradingViewLastCandles(
                    nextToLast = null,
                    last = candlesData.last()
                )
                else -> null
            }
        }
        return null
    }

    @Suppress("ComplexCondition")
    suspend fun getAllCandlesInFrame(
        resolution: String,
        symbol: String,
        from: Long,
        count: Long,
        firstDataRequest: Boolean
    ): GetCandlesResult {
        // An empty symbol returns an empty result without any request.
        if (symbol.isEmpty()) {
            return GetCandlesResult(emptyList(), false)
        }
        val result = mutableListOf<TradingViewCandleData>()
        var timeZoneOffset = localTimeZoneOffset
        // Start in seconds: from = 1_000_000 with an offset of 7_200_000 ms gives 1_007_200. It is
        // computed before the switch below zeroes timeZoneOffset, so it includes the local offset
        // for every frame.
        var actualPeriodFrom = max(0L, from + timeZoneOffset / 1000)
        val timeFrame = resolution.asTimeFrame()
        when (timeFrame) {
            TimeFrame.M1, TimeFrame.M5, TimeFrame.M10,
            TimeFrame.M15, TimeFrame.M30, TimeFrame.H1 -> {
                // Keep default value
            }
            TimeFrame.H4, TimeFrame.DAY, TimeFrame.WEEK, TimeFrame.MONTH -> timeZoneOffset = 0
        }
        // The first data request asks from offset 0, meaning the newest candles. Later pages use
        // actualPeriodFrom.
        var isSingularRequest = firstDataRequest
        while (true) {
            val candlesRequest = GetCandleHistoryRequest(
                timeFrame = timeFrame,
                symbol = InstrumentSymbol(symbol),
                offset = if (isSingularRequest) 0 else actualPeriodFrom,
                limit = min(300L, count - result.size)
            )
            val candlesResponse = candlesRepo.getCandleHistory(candlesRequest)
            // A failed page does not end the loop: it is retried every 2 seconds until one
            // succeeds.
            if (candlesResponse is Result.Fail) {
                delay(2.toDuration(DurationUnit.SECONDS))
                continue
            }
            // Once a page has succeeded, every further request pages from actualPeriodFrom.
            isSingularRequest = false
            candlesResponse as Result.Success
            val candlesResponseValue = candlesResponse.value
            val tradingViewCandlesData = candlesResponseValue.quotes
                .sortedBy { it.time }
                .map { candle ->
                    TradingViewCandleData(
                        time = candle.time - timeZoneOffset,
                        low = candle.low,
                        high = candle.high,
                        open = candle.ask,
                        close = candle.close,
                        ask = candle.close
                    )
                }
            // Each page is inserted before the candles already gathered, so the result stays
            // ascending while pages go back in time.
            result.addAll(0, tradingViewCandlesData)
            // Enough candles: the flag reports whether the server gave a further nextTime.
            if (result.size >= count.toInt()) {
                return GetCandlesResult(result, candlesResponseValue.nextTime != 0L)
            }
            // An empty page stops the paging with the flag false.
            if (candlesResponseValue.quotes.isEmpty()) {
                return GetCandlesResult(result, false)
            }
            // Paging continues only after a full page, or for any page of DAY or longer, and only
            // while nextTime is non-zero. A short intraday page ends the loop with the flag true.
            if (candlesResponseValue.quotes.size >= candlesRequest.limit || timeFrame >= TimeFrame.DAY) {
                if (candlesResponseValue.nextTime == 0L) {
                    return GetCandlesResult(result, false)
                } else {
                    // Stops when the page's newest candle, in ms, lies after the requested start,
                    // which is in seconds and therefore multiplied by 1000.
                    if (candlesResponseValue.quotes.last().time > actualPeriodFrom * 1000) {
                        return GetCandlesResult(result, false)
                    }
                    // nextTime is in milliseconds: 1_699_000_000_000 becomes a start of
                    // 1_699_000_000 s for the next page.
                    actualPeriodFrom = (candlesResponseValue.nextTime / 1000)
                }
            } else {
                return GetCandlesResult(result, true)
            }
        }
    }

    /** Makes the repository usable again after [stop]. */
    override fun start() {
        // Replaces the context only when stop has cancelled it, so calling start twice keeps the
        // running Job.
        if (!isActive) coroutineContext = Job() + Dispatchers.IO
    }

    override fun stop() {
        // Cancelling the Job ends every poll loop that checks this scope, and clearing lastCandle
        // makes later quotes produce nothing until a new poll.
        coroutineContext.cancel()
        lastCandle = null
    }
}
