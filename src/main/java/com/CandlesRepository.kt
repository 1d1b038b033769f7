/*
 * Fetches candles from the backend through the config's fetch function, optionally writes them
 * into a cache that is kept per candles type in the dependencies' shared map, and can merge cached
 * candles with a smaller backend fetch. getCandles picks the path: loadCandles always fetches the
 * full count, while fetchAndMergeCandles reads the cache first, asks the backend only for the
 * missing tail, and joins the two lists. Both paths end in fetchCandles, which stores the result
 * when the request asks for an upsert. Factory builds a new repository from its three providers on
 * each call.
 */
package com

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.driver.AndroidSQLiteDriver
import com.dorledor.data.candlestick.cache.room.CandlesDatabase
import kotlin.time.TimeSource

class CandlesRepository(
    val dependencies: CandlesDependencies,
    val settings: StorageSettings,
    val config: CandlesConfig
) {

    /**
     * Returns the cache for the configured candles type, creating it on first use.
     * When storage is disabled a cache without a database is used instead.
     */
    fun getOrCreateCache(): CacheInstance {
        val type = config.type
        val cacheMap = dependencies.caches
        var cache = cacheMap[type]

        if (cache == null) {
            // Each candles type gets its own database name, so the two types never share cached
            // rows.
            val dbName = when (type) {
                CandlesConfig.Type.Metatrader -> "candles_mt"
                CandlesConfig.Type.DXTrade -> "candles_dx"
            }

            val context = dependencies.context
            cache = if (dependencies.storageCheck.isEnabled()) {
                val database = Room.databaseBuilder<CandlesDatabase>(context, dbName)
                    .setDriver(AndroidSQLiteDriver())
                    .fallbackToDestructiveMigration(dropAllTables = true)
                    .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
                    .build()
                DatabaseCacheInstance(database, context, dbName)
            } else {
                DisabledCacheInstance
            }

            // If another caller stored a cache for this type first, that instance is kept and
            // returned, so all callers share one cache per type.
            val existing = cacheMap.putIfAbsent(type, cache)
            if (existing != null) {
                cache = existing
            }
        }

        return cache
    }

    suspend fun fetchCandles(
        symbol: String,
        timeframe: TimeInterval,
        count: Long,
        endUnixTime: Long,
        shouldCache: Boolean,
        event: AnalyticsEvent?
    ): Result<List<CandleEntry>> {
        TimeSource.Monotonic.markNow()
        val result: Result<List<CandleEntry>> = config.fetch(symbol, timeframe, count, endUnixTime, event)
        // A backend failure is returned at once, and nothing is written to the cache.
        val candles = result.getOrElse { error ->
            return Result.failure(error)
        }

        var trace: Trace2? = null
        if (shouldCache) {
            if (event != null) {
                trace = event.startTrace("DB", "Upsert")
                trace.putAttribute(symbol, "symbol")
                trace.putAttribute(timeframe, "timeframe")
                trace.putAttribute(candles.size, "count")
            }
            // The trace is stopped only after the write, so it times the upsert itself.
            getOrCreateCache().store(symbol, timeframe, candles)
            trace?.stop()
        }

        return Result.success(candles)
    }

    suspend fun loadCandles(
        request: CandlesRequest,
        event: AnalyticsEvent?
    ): Result<List<CandleEntry>> {
        val result: Result<List<CandleEntry>> = fetchCandles(
            request.symbol,
            request.timeframe,
            request.count,
            request.end,
            request.upsert,
            event
        )

        result.getOrNull()?.let { candles ->
            if (event != null) {
                // This path never reads the cache, so the cache metric is always zero here.
                event.putMetric(0, "candles.fromCache")
                event.putMetric(candles.size, "candles.fromBackend")
            }
        }
        return result
    }

    suspend fun fetchAndMergeCandles(
        request: CandlesRequest,
        event: AnalyticsEvent?
    ): Result<List<CandleEntry>> {
        val segment = if (event != null) event.startSegment("gettingFromCache") else DefaultTrace
        val targetTimeMs = request.end * 1000

        val cache = getOrCreateCache()

        val cachedCandles = cache.load(request.symbol, request.timeframe, request.count.toInt())
        // An empty cache gives a last timestamp of 0.
        val lastTimestamp = cachedCandles.lastOrNull()?.data?.timestampMs ?: 0L

        // With fewer cached candles than requested, the full count is fetched. Otherwise the gap
        // is measured in steps. Example: end 1,000,000 s gives 1,000,000,000 ms, the last cached
        // candle is at 999,700,000 ms and the timeframe is 60,000 ms, so 300,000 / 60,000 + 1 = 6.
        // That is capped at the count and raised to at least 2.
        val fetchCount = if (cachedCandles.size < request.count) {
            request.count
        } else {
            val diff = targetTimeMs - lastTimestamp
            val stepCount = diff / request.timeframe.durationMillis + 1
            maxOf(minOf(stepCount, request.count), 2L)
        }

        segment.putAttribute(cachedCandles.size, "gotCandles")
        segment.putAttribute(lastTimestamp, "lastCandleTimestampMs")
        segment.putAttribute(fetchCount, "candlesToFetch")
        segment.stop()

        val backendResult = fetchCandles(
            request.symbol,
            request.timeframe,
            fetchCount,
            request.end,
            request.upsert,
            event
        )

        val fetchedCandles = backendResult.getOrElse { error ->
            return Result.failure(error)
        }

        val mergeSegment = if (event != null) event.startSegment("mergeCachedAndFetchedCandles") else DefaultTrace
        var skippedCount = 0
        var filteredCache = cachedCandles

        val firstFetched = fetchedCandles.firstOrNull()

        // Drop cached candles from the end that the fetched candles already cover
        if (firstFetched != null && cachedCandles.isNotEmpty()) {
            filteredCache = emptyList()
            // The scan goes backward from the end and counts each cached candle at or after the
            // first fetched one. Example: cached times [1,2,3,4] with first fetched 3 skip 4 and
            // 3. Previous then returns 2 at index 1, so take(2) keeps [1,2]. If every cached
            // candle is skipped, the cache part stays empty.
            val iterator = cachedCandles.listIterator(cachedCandles.size)
            while (iterator.hasPrevious()) {
                if (iterator.previous().data.timestampMs >= firstFetched.timestampMs) {
                    skippedCount++
                } else {
                    filteredCache = cachedCandles.take(iterator.nextIndex() + 1)
                    break
                }
            }
        }

        // This keeps the result at most the requested count. If more candles were fetched than
        // requested, the difference is negative and no cached candles are kept.
        val keepCacheCount = (request.count - fetchedCandles.size).toInt()
        val finalCacheSet = filteredCache.takeLast(if (keepCacheCount >= 0) keepCacheCount else 0).map { it.data }

        if (event != null) {
            event.putMetric(finalCacheSet.size, "candles.fromCache")
            event.putMetric(fetchedCandles.size, "candles.fromBackend")
        }
        mergeSegment.putIntAttribute(skippedCount, "droppedCount")
        mergeSegment.stop()

        // Cached candles come before fetched ones, matching the trimming above, which treats the
        // end of the cached list as the newest.
        return Result.success(finalCacheSet + fetchedCandles)
    }

    suspend fun getCandles(
        request: CandlesRequest,
        event: AnalyticsEvent?
    ): Result<List<CandleEntry>> {
        TimeSource.Monotonic.markNow()
        // The cache is bypassed when storage settings are off, when the request opts out, or when
        // more than 300 candles are requested.
        return if (!settings.isEnabled() || !request.useCache || request.count > 300) {
            loadCandles(request, event)
        } else {
            fetchAndMergeCandles(request, event)
        }
    }

    class Factory(
        val dependenciesProvider: Provider<CandlesDependencies>,
        val settingsProvider: Provider<StorageSettings>,
        val configProvider: ProviderSupplier
    ) : Provider<CandlesRepository> {

        override fun invoke(): CandlesRepository {
            val deps = dependenciesProvider.invoke()
            val settings = settingsProvider.invoke()
            // The supplied value must be a CandlesConfig, or the cast throws.
            val config = configProvider.value as CandlesConfig
            return CandlesRepository(deps, settings, config)
        }
    }
}
