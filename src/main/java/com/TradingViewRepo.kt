/*
 * Implements the chart repository: it pages candle history backwards in time from a candles
 * source, keeps the newest candle per instrument and interval in an in-memory map, and persists
 * chart and drawing-tool settings through two prefixed preference stores. loadCandles and
 * fetchLatestCandles both go through fetchCandleHistory and then write the last candle into the
 * map, which observeCandles later reads and serialises to JSON. A refresh removes the map entry
 * before fetching, so a failed load leaves no old entry behind. The settings accessors are thin
 * wrappers over properties delegated to the stores.
 */
package com

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

class TradingViewRepo(
    preferenceStore: PreferenceStore,
    chartState: ChartState,
    private val candlesRepository: CandlesRepository,
    private val stringResolver: StringResolver2
) : ChartRepository {
    override fun readLastChartHeight(): Int = lastChartHeight
    override fun readLastChartWidth(): Int = lastChartWidth
    override fun readDrawingToolsIsShowFavoritesOnChart(): Boolean = drawingToolsIsShowFavoritesOnChart
    override fun readDrawingToolsIsTipClosed(): Boolean = drawingToolsIsTipClosed
    override fun readDrawingToolsFavorites(): List<DrawingTool>? = drawingToolsFavorites
    override fun readDrawingToolsFavoritesOnChartRelativeX(): Float = drawingToolsFavoritesOnChartRelativeX
    override fun readDrawingToolsFavoritesOnChartRelativeY(): Float = drawingToolsFavoritesOnChartRelativeY

    // Loads candles page by page, moving the offset back in time, and retries failed requests up to five times.
    suspend fun fetchCandleHistory(
        instrument: String,
        interval: String,
        startTimeMillis: Long,
        candleCount: Long,
        analyticsEvent: AnalyticsEvent,
        includeLatest: Boolean,
        isFirstLoad: Boolean
    ): CandleResponse {
        val result = ArrayList<CandleData>()
        var hasMore = false
        var isLoading = true
        var isFirstIteration = true
        val timeInterval = TimeIntervals.parse(interval)

        // Counts failed requests only; successful pages never increment it, so without failures
        // the loop ends only through the when below.
        var apiCallsCount = 0
        var error: Throwable? = null
        var currentStartOffset = startTimeMillis

        while (isLoading && apiCallsCount < 5) {
            // Requests at most 300 candles, or only what is still missing: with candleCount 750
            // the pages are 300, 300, then 150.
            val limit = 300L.coerceAtMost(candleCount - result.size)
            // A negative limit is reported, and the request below falls back to a full 300-candle
            // page.
            if (limit < 0) {
                Analytics.report(
                    IllegalArgumentException("GetCandleHistoryRequest invalid limit argument: $limit"),
                    HistoryLimitLog(candleCount, result)
                )
            }

            // isFirstIteration is cleared only on success, so includeLatest and isFirstLoad stay
            // set on retries until the first page arrives.
            val request = CandlesRequest(
                instrument,
                timeInterval,
                currentStartOffset,
                limit.takeIf { it >= 0 } ?: 300L,
                includeLatest = isFirstIteration && includeLatest,
                isFirstLoad = isFirstIteration && isFirstLoad,
            )

            val getCandleSpan = analyticsEvent.startSpan(
                spanName = "getCandleChartHistory",
                name = "await response"
            )
            getCandleSpan.addAttribute("offset", currentStartOffset.toString())
            getCandleSpan.addAttribute("limit", request.pageSize.toString())
            val candlesResult = candlesRepository.getCandles(request, analyticsEvent)
            val failure = candlesResult.exceptionOrNull()
            if (failure == null) {
                val candles = candlesResult.getOrThrow()
                getCandleSpan.addAttribute("candlesReceivedCount", candles.size.toString())
                getCandleSpan.setStatus(ErrorCode.OK)
                isFirstIteration = false
                // Each later page is older than what is already held, so the sorted page is
                // prepended to keep the whole list in ascending timestamp order.
                result.addAll(0, candles.sortedBy { it.timestamp })
                val reachedTotal = result.size >= candleCount.toInt()

                // Case order matters: reaching the total wins over an empty page, and
                // candles.last() below is only reached with a non-empty page.
                when {
                    reachedTotal -> {
                        hasMore = false
                        isLoading = false
                    }

                    candles.isEmpty() -> {
                        hasMore = true;
                        isLoading = false
                    }
                    // A short page on intervals below a day stops loading with hasMore still
                    // false, so the response reports no more history.
                    candles.size < request.pageSize && timeInterval < TimeInterval.DAY -> isLoading = false
                    // The offset is multiplied by 1000 to compare with candle timestamps; a last
                    // candle newer than the offset stops paging and marks more data as available.
                    candles.last().timestamp > currentStartOffset * 1000 -> {
                        hasMore = true
                        isLoading = false
                    }

                    else -> {
                        // The next page ends one interval before the oldest candle received: a
                        // first timestamp of 1_700_000_000_000 with a 60_000 duration gives
                        // (1_699_999_940_000) / 1000 = 1_699_999_940.
                        currentStartOffset = (candles.first().timestamp - timeInterval.durationMillis) / 1000
                    }
                }
            } else {
                // On failure the same offset is retried after half a second, and only the latest
                // error is kept for the report.
                getCandleSpan.setStatus(ErrorCode.INTERNAL_ERROR)
                error = failure
                apiCallsCount+=1
                delay(500L)
            }
        }

        // Five failures discard any pages already loaded and return an empty response with the
        // third flag set.
        if (apiCallsCount == 5) {
            Analytics.report(
                cause = Exception("ErrorLoadingChartCandlesData", error),
                detailsSupplier = LoadErrorLog(instrument, interval, includeLatest, isFirstLoad, error)
            )
            return CandleResponse(emptyList(), false, true)
        }
        // The second flag is the negation of hasMore.
        return CandleResponse(result, !hasMore)
    }

    override suspend fun fetchLatestCandles(
        instrument: String,
        interval: String,
        serverOffset: Long,
        analyticsEvent: AnalyticsEvent
    ): CandleResponse {
        // Starts at offset zero and uses serverOffset as the candle count; the newest candle, if
        // any, replaces the cached entry for this key.
        val pageResponse = fetchCandleHistory(
            instrument = instrument,
            interval = interval,
            startTimeMillis = 0,
            candleCount = serverOffset,
            analyticsEvent = analyticsEvent,
            includeLatest = false,
            isFirstLoad = true,
        )
        pageResponse.candles.lastOrNull()?.let { candle ->
            Logger3.log(
                "TradingViewRepo",
                detailsSupplier = CandleLoadedLog(instrument, interval, candle)
            )
            val key = Pair(InstrumentKey(instrument), interval)
            entryCache[key] = candle
        }
        return pageResponse
    }

    override suspend fun loadCandles(
        instrument: String,
        interval: String,
        tillTimeMillis: Long,
        serverOffset: Long,
        refresh: Boolean,
        analyticsEvent: AnalyticsEvent
    ): CandleResponse {
        // An empty or "TEST" instrument clears the candle source's cache and returns an empty
        // response without any request.
        if (instrument.isEmpty() || instrument == "TEST") {
            candlesRepository.getOrCreateCache().clear()
            return CandleResponse(listOf(), false)
        }
        val key = Pair(InstrumentKey(instrument), interval)
        // Drops the cached candle first; if the refresh fails, the key stays absent.
        if (refresh) {
            Logger3.log(
                "TradingViewRepo",
                detailsSupplier = CacheRemovedLog(
                    1,
                    instrument,
                    interval
                )
            )
            entryCache.remove(key)
        }
        val intervalEnum = TimeIntervals.parse(interval)
        // A refresh starts one interval past the synced clock, divided by 1000; otherwise the
        // given time is used, clamped to zero.
        val effectiveOffset = if (refresh) (NtpTimeSync.getSyncedTimeMillis() + intervalEnum.durationMillis) / 1000 else tillTimeMillis.coerceAtLeast(0)

        val pageResponse = fetchCandleHistory(
            instrument = instrument,
            interval = interval,
            startTimeMillis = effectiveOffset,
            candleCount = serverOffset,
            analyticsEvent = analyticsEvent,
            includeLatest = refresh,
            isFirstLoad = refresh
        )

        // Only refresh loads store their newest candle; paging further back leaves the cache
        // unchanged.
        if (refresh) {
            pageResponse.candles.lastOrNull()?.let { candle ->
                Logger3.log(
                    "TradingViewRepo",
                    detailsSupplier = CandleCachedLog(instrument, interval, candle, 0)
                )

                entryCache[key] = candle
            }
        }
        return pageResponse
    }

    override fun observeCandles(
        instrument: String,
        interval: String
    ): Flow<String?> = flow {
        // The cache is read when the flow is collected, not when it is created; it emits one JSON
        // string if an entry exists, otherwise it completes without emitting.
        val cached = entryCache[Pair(InstrumentKey(instrument), interval)]
        if (cached != null) {
            Logger3.log(
                "TradingViewRepo",
                detailsSupplier = CandleLoadedLog(instrument, interval, cached)
            )
            emit(CandleDataMapper.INSTANCE.toJson(cached))
        }
    }

    /**
     * Builds a new repository from the four suppliers on each invoke, so no instance is shared
     * between calls.
     */
    @Keep2
    class RepoFactory(
        private val contextProvider: ProviderSupplier<PreferenceStore>,
        private val preferencesProvider: ProviderSupplier<ChartState>,
        private val dataSourceProvider: ProviderSupplier<CandlesRepository>,
        private val settingsProvider: ProviderSupplier<StringResolver2>
    ) : Provider<TradingViewRepo> {
        override fun invoke(): TradingViewRepo {
            return TradingViewRepo(
                contextProvider.invoke(),
                preferencesProvider.invoke(),
                dataSourceProvider.invoke(),
                settingsProvider.invoke()
            )
        }
    }
    override fun getStringValue(key: String): String? {
        return tradingViewStorage.get(String::class, key)
    }

    override fun putStringValue(key: String, value: String) {
        tradingViewStorage.set(value, key)
    }

    /**
     * Property initializers run in declaration order, so this runs before the storage fields
     * below; it uses only the constructor parameter.
     */
    override val appScope: AppCoroutineScope = chartState.scope

    override fun clear() {
        // Clears the candle source's cache, not entryCache.
        candlesRepository.getOrCreateCache().clear()
    }

    override fun writeDrawingToolsFavoritesOnChartRelativeY(value: Float) {
        drawingToolsFavoritesOnChartRelativeY = value
    }

    override fun setDrawingToolsIsTipClosed() {
        // Only ever sets the flag to true; nothing here resets it.
        drawingToolsIsTipClosed = true
    }

    override fun writeDrawingToolsFavoritesOnChartRelativeX(value: Float) {
        drawingToolsFavoritesOnChartRelativeX = value
    }

    override fun setDrawingToolsFavorites(value: ArrayList<DrawingTool>?) {
        drawingToolsFavorites = value
    }

    override fun writeLastChartWidth(value: Int) {
        lastChartWidth = value
    }

    override fun writeDrawingToolsIsShowFavoritesOnChart(value: Boolean) {
        drawingToolsIsShowFavoritesOnChart = value
    }
    override fun collectEvents(collector: EventCollector): Any? = eventChannel.collectTo(collector)

    override fun writeLastChartHeight(value: Int) {
        lastChartHeight = value
    }

    /**
     * Holds the newest candle per instrument and interval, written by refresh and latest loads and
     * read by observeCandles.
     */
    private val entryCache = ConcurrentHashMap<Pair<InstrumentKey, String>, CandleData>()
    /**
     * The two prefixes keep chart-size keys and drawing-tool keys apart within the same preference
     * store.
     */
    private val tradingViewStorage = PreferenceStore2(preferenceStore, "trading_view_")
    private val chartDrawingToolsStorage = PreferenceStore2(preferenceStore, "chart_drawing_tools_")
    /**
     * Has no replay or buffer, so collectEvents receives only values emitted while it is
     * collecting.
     */
    private val eventChannel = MutableSharedFlow<Any>()
    /**
     * Each read or write of these delegated properties goes through the backing store.
     */
    private var lastChartHeight by tradingViewStorage.int()
    private var lastChartWidth by tradingViewStorage.int()
    private var drawingToolsFavorites: List<DrawingTool>? by chartDrawingToolsStorage.list(
        key = "favorites",
        default = null
    )
    private var drawingToolsIsShowFavoritesOnChart by chartDrawingToolsStorage.boolean(
        key = "ShowFavoritesOnChart"
    )
    private var drawingToolsIsTipClosed by chartDrawingToolsStorage.boolean(key = "tip")
    private var drawingToolsFavoritesOnChartRelativeX by chartDrawingToolsStorage.float()
    private var drawingToolsFavoritesOnChartRelativeY by chartDrawingToolsStorage.float()

    companion object {

        // Asks for two candles from offset zero with no analytics event and pairs the previous
        // candle with the newest.
        @JvmStatic
        suspend fun fetchChartCandles(
            repo: TradingViewRepo,
            interval: String,
            instrument: String,
        ): CandlePair? {
            val timeInterval = TimeIntervals.parse(interval)
            val request = CandlesRequest(
                instrument,
                timeInterval,
                0,
                2L,
                includeLatest = false,
                isFirstLoad = true,
            )

            return repo.candlesRepository.getCandles(request, null).map { candles ->
                when {
                    // Exactly two candles give (first, last), one candle gives (null, last), and
                    // an empty list or a failed request gives null.
                    candles.size == 2L.toInt() -> CandlePair(candles.first(), candles.last())
                    !candles.isEmpty() -> CandlePair(null, candles.last())
                    else -> null
                }
            }.getOrNull()
        }
    }

}
