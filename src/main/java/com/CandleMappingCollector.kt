/*
 * Turns each upstream quote into an updated candle: it publishes the quote timestamp on the repo
 * event channel, then either starts a new candle or folds the price into the one cached under key,
 * writes the result back to the cache and emits it downstream.
 */
package com

import kotlinx.coroutines.flow.FlowCollector

class CandleMappingCollector(
    private val collector: FlowCollector<CandlePair>,
    private val repo: TradingViewRepo,
    private val key: Pair<Symbol, String>,
    private val period: TimeInterval,
    private val symbol: String,
    private val resolution: String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not an InstrumentId throws ClassCastException here.
        val mapped = value as InstrumentId
        val now = mapped.timestamp
        repo.eventChannel.emit(now)
        // Without a cached entry nothing is emitted, and this collector does not seed the cache
        // itself.
        val prev = repo.entryCache[key]
        val candlePair = if (prev != null) {
            val interval = period.durationMillis
            // True while the quote still belongs to the cached candle.
            val inCurrentCandle = when (period) {
                TimeInterval.ONE_MIN,
                TimeInterval.TWO_MIN,
                TimeInterval.THREE_MIN,
                TimeInterval.FIVE_MIN,
                TimeInterval.TEN_MIN,
                TimeInterval.FIFTEEN_MIN,
                TimeInterval.THIRTY_MIN -> now - prev.time < interval
                TimeInterval.ONE_WEEK -> TimeInterval.startOfWeek >= TimeInterval.calendar.apply { timeInMillis = now }.computeStartOfWeek()
                TimeInterval.ONE_MONTH -> TimeInterval.startOfMonth >= TimeInterval.calendar.apply { timeInMillis = now }.computeStartOfMonth()
            }
            val price = mapped.price.toDouble()
            val volume = mapped.volume.toDouble()
            val candle = if (!inCurrentCandle) {
                // Floors the timestamp to the interval, e.g. interval 60000 and now 125000 give
                // 120000; week and month periods also use durationMillis here.
                val roundedTime = now / interval * interval
                CandleData(roundedTime, price, price, price, price)
            } else {
                val low = minOf(prev.low, price)
                val high = maxOf(prev.high, price)
                CandleData(prev.time, prev.open, high, low, price)
            }
            repo.entryCache[key] = candle
            // prev is always null in the emitted pair.
            CandlePair(prev = null, next = candle, volume = volume)
        } else {
            AppLog.log("TradingViewRepo") { "NULL $symbol $resolution $repo" }
            null
        }
        candlePair?.let { collector.emit(it) }
    }
}
