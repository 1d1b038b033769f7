/*
 * Connects native Android code to a TradingView chart running in a WebView. The page calls the
 * @JavascriptInterface methods to get configuration, formatted text and history, and to report
 * taps and state changes. Native code answers by passing JavaScript source to bridgeCallback.
 * History flows getData → fetchHistory → loadCandles → repository → datafeed.onHistoryCallback,
 * and live bars flow subscribeForLastCandlesUpdate → handleLastCandle → datafeed.onCandleUpdate.
 * Progress is reported through eventBus events, whose state supplies the current key, symbol and
 * period. coroutineScope and bridgeCallback must be set first, since calls that need either are
 * dropped while it is null.
 */
package com

import android.webkit.JavascriptInterface
import com.TradingViewOrders.ChartPeriod
import java.util.Date
import kotlin.math.max
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * config is a var and is read on every call, so assigning a new TradingViewOrders changes symbol,
 * digits, periods and widget for later requests; storageKey is the slot used by
 * loadSavedChartState and saveChartState.
 */
internal class TradingViewJsBridge(
    var config: TradingViewOrders,
    private val repository: ChartRepository,
    private val formatters: AppCoroutineScope,
    private val storageKey: String,
) {
    /**
     * Events from chart callbacks go here; they are emitted inside launched coroutines because
     * emit can suspend while collectors are busy.
     */
    private val eventFlow =
        MutableSharedFlow<EventResult>()
    val crosshairPriceFlow = MutableSharedFlow<Double>()
    /**
     * Debounced by 200 ms, so only the last event of a burst reaches collectors: two taps 100 ms
     * apart deliver only the second.
     */
    val events: Flow<EventResult> =
        eventFlow.asSharedFlow().debounce(200L)
    /**
     * Its state answers currentKey(), period, symbol, cache and lastLoaded, which getData,
     * loadMissedCandles and handleLastCandle read.
     */
    private val eventBus =
        ChartEventBus()
    val eventState: StateFlow<ChartEventBus.State> = eventBus.state
    val chartStateFlow =
        MutableStateFlow(TradingViewState(emptyList()))
    val settingsFlow =
        MutableStateFlow(ChartSettingsState(0))
    val overridesFlow =
        MutableStateFlow(ChartOverridesState())
    /**
     * Seeded from the persisted drawing settings; a null favorite tool list becomes an empty list.
     */
    private val drawingStateHolder =
        MutableStateFlow(
            DrawingState(
                isTipClosed = repository.isTipClosed(),
                isShowFavoritesOnChart = repository.isShowFavoritesOnChart(),
                favoriteTools = repository.favoriteTools() ?: emptyList(),
                favoritesOnChartRelativeX = repository.favoritesOnChartRelativeX(),
                favoritesOnChartRelativeY = repository.favoritesOnChartRelativeY(),
            )
        )
    val drawingStateFlow: StateFlow<DrawingState> =
        drawingStateHolder.asStateFlow()
    /**
     * encodeDefaults makes properties left at their default values appear in the JSON sent to the
     * page.
     */
    private val json = Json(Json.Default) {
        encodeDefaults = true
    }
    var chartOptions: ChartOptions = ChartOptions.default
    /**
     * Computed once at construction from a fixed reference instant, then added in
     * loadMissedCandles when counting elapsed bars.
     */
    private val timeZoneOffsetSeconds: Int =
        TimeZoneOffsets.offsetIn(Instants.reference, TimeZones.system()).zoneOffset.totalSeconds
    /**
     * Becomes true only after the server time has been pushed, so later first requests skip that
     * fetch.
     */
    private var serverTimeSent = false
    /**
     * 0 means not paused; stopLoading sets it and loadMissedCandles reads and clears it.
     */
    private var pausedAtMillis: Long = 0L
    var chartTransaction: AnalyticsEvent? = null
    private var spanTransaction: Logger2? = null
    /**
     * Latest bar seen, from either history or a live update; its time goes out with the Subscribed
     * event.
     */
    private var lastCandle: CandleData? = null
    /**
     * Set from outside, consumed or cancelled by the next getData, and cleared there in both
     * cases.
     */
    var pendingSubscription: TradingViewJsBridge.LastCandlesSubscription? = null
    /**
     * Given a line id and new price, returns P&L text to show on that line, or null to leave it
     * unchanged.
     */
    var priceChangeListener: (suspend (Long, Double) -> String?)? = null
    var coroutineScope: CoroutineScope? = null
    /**
     * Receives JavaScript source to run in the page; every call in this class passes null as the
     * second argument.
     */
    var bridgeCallback: ((String, String?) -> Unit)? = null
    private var lastCandlesJob: Job? = null
    var loadingJobFull: Job? = null
    private var chartState: ChartState? = null
    var crossHairJob: Job? = null
    private var loadingJob: Job? = null
    private var getDataJob: Job? = null
    private var serverTimeJob: Job? = null

    /** History requested ahead of time, reused by the first matching [getData] call. */
    class LastCandlesSubscription(val symbol: String, val timeFrame: String, val job: Deferred<CandlesLoadResult>)

    /**
     * history is the JSON of the candles, encoded asynchronously and awaited only when the history
     * callback is built.
     */
    class CandlesLoadResult(val candles: CandleResponse, val history: Deferred<String>)

    /**
     * Drawing toolbar state; the only field this class changes is currentDrawTool, in
     * onSelectedLineToolChanged.
     */
    data class DrawingState(
        val drawingsCount: Int = 0,
        val favoriteTools: List<DrawingTool> = emptyList(),
        val currentDrawTool: DrawingTool = DrawingTool.Cursor,
        val currentMagnetMode: MagnetMode = MagnetMode.DISABLED,
        val isShowDrawings: Boolean = true,
        val isShowOrders: Boolean = true,
        val isShowIndicators: Boolean = true,
        val isLineLocked: Boolean = false,
        val isStayInDrawingMode: Boolean = false,
        val isTipClosed: Boolean = false,
        val isShowFavoritesOnChart: Boolean = false,
        val favoritesOnChartRelativeX: Float = 0.0f,
        val favoritesOnChartRelativeY: Float = 0.0f,
    )

    /**
     * Builds a page call with id as a number and lineType and pnl as single-quoted string
     * literals.
     */
    fun updateTradingLinePnl(id: Long, lineType: String, pnl: String) {
        bridgeCallback?.invoke("updateTradingLinePnl($id, '$lineType', '$pnl')", null)
    }

    @JavascriptInterface
    fun changeTradingLineEditStatusToNone() {
        // Without a scope the event is dropped.
        val coroutineScope = coroutineScope ?: return
        coroutineScope.launch {
            eventFlow.emit(EventResult.ChangeEditStatusNone)
        }
    }

    /**
     * Keeps the state, then passes its JSON to the page's renderChartState as a single-quoted
     * string argument.
     */
    fun renderChartState(state: ChartState) {
        chartState = state
        bridgeCallback?.invoke(
            "renderChartState('${
                json.encodeToString(
                    state
                )
            }')", null)
    }

    /**
     * Runs the reset callback registered under the current key and clears the active chart's data,
     * which makes the chart request history again through getData.
     */
    private fun resetChartCache() {
        val cachedSymbol = eventBus.state.value.currentKey()
        bridgeCallback?.invoke("window.resetCacheCallbacks['${cachedSymbol}']();window.tvWidget.activeChart().resetData();", null)
    }

    fun selectLineTool(tool: DrawingTool) {
        bridgeCallback?.invoke("window.tvWidget.selectLineTool('${tool.id}', null);", null)
    }

    @JavascriptInterface
    @JsDateFormat
    fun formatDate(timeMs: Long): String {
        return formatters.dateFormatter.format(Date(timeMs))
    }

    /**
     * Results are cached per (price, digits), so a change of config.digits formats again: 1.23456
     * with 3 digits gives "1.235" with a dot separator, or "1,235" where AppLocale.numbers uses a
     * comma.
     */
    @JavascriptInterface
    fun formatPrice(price: Double): String {
        val digits = config.digits
        val key = Pair(price, digits)
        return formatters.priceCache.getOrPut(key) {
            String.format(AppLocale.numbers, "%.${digits}f", price)
        }
    }

    @JavascriptInterface
    @JsDateFormat
    fun formatTickMark(timeMs: Long): String {
        // Day, week and month periods label ticks with the date formatter; all others use
        // tickFormatter.
        return if (eventState.value.period in arrayOf(ChartPeriod.DAY_1, ChartPeriod.WEEK_1, ChartPeriod.MONTH_1)) {
            formatters.dateFormatter.format(Date(timeMs))
        } else {
            formatters.tickFormatter.format(Date(timeMs))
        }
    }

    @JavascriptInterface
    @JsDateFormat
    fun formatTime(time: Long): String {
        return formatters.timeFormatter.format(Date(time))
    }

    /**
     * Opens an analytics transaction tagged with the request; a null time frame is recorded as
     * "null". The first request pushes the server time in whole seconds, e.g. 5123 ms becomes 5,
     * and cancels any earlier fetch still running.
     */
    private fun startHistoryLoad(isFirstRequest: Boolean, instrumentSymbol: String, timeFrame: ChartPeriod?): AnalyticsEvent {
        val params = EventOptions()
        params.priority = EventPriority.ON
        val transaction = Analytics.start("historyBars", "app.transaction", params)
        transaction.put("isFirstRequest", isFirstRequest.toString())
        transaction.put("instrumentSymbol", instrumentSymbol)
        transaction.put("timeFrame", timeFrame?.let { TimeFrames.toCode(it) }.toString())
        if (isFirstRequest && !serverTimeSent) {
            serverTimeJob?.cancel()
            serverTimeJob = coroutineScope?.launch {
                val time = repository.serverTime()
                val seconds: Long = time / 1000
                bridgeCallback?.invoke("datafeed.onServerTimeUpdate($seconds)", null)
                serverTimeSent = true
            }
        }
        return transaction
    }

    /**
     * Called by the page's datafeed for each history request. The returned result reaches it later
     * through datafeed.onHistoryCallback.
     */
    @JavascriptInterface
    fun getData(
        resolution: Int,
        isFirstRequest: Boolean,
        instrumentSymbol: String,
        timeFrameCode: String,
        from: Long,
        to: Long,
        countBack: Long
    ) {
        // An unknown code is logged and treated as MINUTE_1; the event key then uses MINUTE_1's
        // code, not the code received.
        val timeFrame = ChartPeriod.parse(timeFrameCode) ?: run {
            Trace2.warn { "Unknown time frame: $timeFrameCode" }
            ChartPeriod.MINUTE_1
        }
        // An empty or "TEST" symbol clears the repository and answers from repository.historyFor
        // without loading candles or starting analytics.
        if (config.symbol.isEmpty() || config.symbol == "TEST") {
            repository.clear()
            coroutineScope?.launch {
                historyCallback(timeFrame, isFirstRequest, resolution, to)
            }
            return
        }
        var continuation: Deferred<CandlesLoadResult>? = null
        val sub = pendingSubscription
        if (sub != null) {
            // Prefetched history is reused only for a first request with the same symbol and the
            // exact same time-frame code; any other request cancels it.
            if (!(isFirstRequest && sub.symbol == instrumentSymbol && sub.timeFrame == timeFrameCode)) {
                sub.job.cancel()
            } else {
                continuation = sub.job
            }
        }
        pendingSubscription = null
        var transaction: AnalyticsEvent? = null
        // A transaction is opened only when nothing is reused; fetchHistory relies on this,
        // because it requires a transaction exactly when continuation is null.
        if (continuation == null) {
            transaction = startHistoryLoad(isFirstRequest, instrumentSymbol, timeFrame)
        }
        // Symbol and period code joined by "_#_"; this key labels eventBus events and the history
        // callback.
        val eventKey = "${instrumentSymbol}_#_${timeFrame.code}"
        if (isFirstRequest) {
            eventBus.send(ChartEvent.FirstRequest(eventKey))
            // keepCurrent is false, so any live subscription is replaced with one for the
            // requested time frame.
            subscribeForLastCandlesUpdate(timeFrameCode, false, "getData:firstRequest")
        }

        getDataJob = coroutineScope?.launch {
            fetchHistory(this, continuation, instrumentSymbol, timeFrameCode, to, isFirstRequest, countBack, transaction, eventKey, resolution)
        }
    }

    @JavascriptInterface
    fun getDatafeedConfigurationJson(): String {
        startTransactionSpan("DatafeedConfigurationRequest")
        // TICK_1 is never offered to the chart as a resolution.
        val filteredPeriods = config.periods.filter { it != ChartPeriod.TICK_1 }
        return json.encodeToString(DatafeedConfiguration(filteredPeriods))
    }

    @JavascriptInterface
    fun getDefaultResolution(): String {
        return config.defaultResolution.code
    }

    @JavascriptInterface
    fun getInitialWidgetConfiguration(): String {
        startTransactionSpan("WidgetConfigurationRequest")
        val widget = config.widget
        return json.encodeToString(widget)
    }

    @JavascriptInterface
    fun getSymbolInfoConfigurationJson(): String {
        startTransactionSpan("SymbolInfoRequest")
        val symbolInfo = config.symbolInfo
        return json.encodeToString(symbolInfo)
    }

    @JavascriptInterface
    fun loadSavedChartState(): String? {
        return repository.load(storageKey)
    }

    @JavascriptInterface
    fun getTimeFrameByInterval(interval: String): String? {
        // Returns a fixed string for each listed period, and null for codes that fail to parse or
        // periods not listed, such as TICK_1.
        return when (ChartPeriod.parse(interval)) {
            ChartPeriod.MINUTE_1 -> "40"
            ChartPeriod.MINUTE_5 -> "200"
            ChartPeriod.MINUTE_15 -> "600"
            ChartPeriod.MINUTE_30 -> "1200"
            ChartPeriod.HOUR_1 -> "2400"
            ChartPeriod.HOUR_4 -> "6D"
            ChartPeriod.DAY_1 -> "40D"
            ChartPeriod.WEEK_1 -> "40W"
            ChartPeriod.MONTH_1 -> "40M"
            else -> null
        }
    }

    /**
     * Acts only after stopLoading recorded a pause, and clears the pause time so one resume
     * triggers one reload.
     */
    fun loadMissedCandles() {
        val pausedAt = pausedAtMillis
        if (pausedAt == 0L) return
        pausedAtMillis = 0L
        val timeFrameName = eventState.value.currentKey()
        val now = System.currentTimeMillis()
        val cfg = eventState.value.period
        // Five periods in milliseconds: with a seconds value of 60, the limit is 300 000 ms, so a
        // six-minute pause resets the chart instead of patching it.
        val tolerance = cfg.seconds * 1000L * 5
        val diff = now - pausedAt
        if (diff > tolerance) {
            Trace2.log("ChartController") { "Chart data is outdated: now=$now, pausedAt=$pausedAt, period=$cfg" }
            resetChartCache()
            return
        }
        // While the current key has a cache entry, resuming the live feed is enough, and a running
        // subscription is kept.
        if (eventState.value.cache[timeFrameName] != null) {
            subscribeForLastCandlesUpdate(cfg.code, true, "start 1")
            return
        }
        // Without a recorded last load time there is nothing to count from, so nothing loads.
        val lastTime = eventState.value.lastLoaded[timeFrameName] ?: return
        // Whole periods since the last loaded bar, plus one: 125 000 ms elapsed, offset 0 and a
        // seconds value of 60 give 125 / 60 = 2, then 3.
        val elapsedTime = (NtpTimeSync.getSyncedTimeMillis() - lastTime + timeZoneOffsetSeconds * 1000L) / 1000L / cfg.seconds + 1L
        val params = EventOptions()
        params.priority = EventPriority.ON
        val transaction = Analytics.start("chartViewPartialCandlesLoad", "app.transaction", params)
        eventBus.send(ChartEvent.Partial(timeFrameName))
        loadingJob = coroutineScope?.launch {
            loadMissed(cfg, elapsedTime, transaction, timeFrameName)
        }?.apply {
            // Runs when the job completes, is cancelled or fails, so Done always follows Partial.
            invokeOnCompletion {
                resetLoadingState(timeFrameName)
            }
        }
    }

    /**
     * Pushes each missed candle to the page in order, even when the load also reports an error. On
     * error it sends MissedError; otherwise it reports the last candle's time, resumes the live
     * feed and finishes the transaction OK.
     */
    private suspend fun loadMissed(cfg: ChartPeriod, elapsedTime: Long, transaction: AnalyticsEvent, timeFrameName: String) {
        val loadResult = repository.loadMissedCandles(config.symbol, cfg.code, elapsedTime, transaction)
        loadResult.candles.forEach { candle ->
            bridgeCallback?.invoke("datafeed.onCandleUpdate(`$timeFrameName`, ${json.encodeToString(candle)})", null)
        }
        if (loadResult.error) {
            eventBus.send(ChartEvent.MissedError(timeFrameName))
            transaction.finish(ErrorCode.INTERNAL_ERROR)
        } else {
            val lastCandle = loadResult.candles.lastOrNull()
            if (lastCandle != null) {
                eventBus.send(ChartEvent.MissedCandle(timeFrameName, lastCandle.time))
            }
            subscribeForLastCandlesUpdate(cfg.code, true, "start 2")
            transaction.finish(ErrorCode.OK)
        }
    }

    private fun resetLoadingState(eventKey: String) {
        eventBus.send(ChartEvent.Done(eventKey))
    }

    fun stopLoading() {
        // Only the first pause time is kept, so repeated calls measure from the earliest stop.
        if (pausedAtMillis == 0L) pausedAtMillis = System.currentTimeMillis()
        lastCandlesJob?.cancel()
        lastCandlesJob = null
        loadingJobFull?.cancel()
        loadingJobFull = null
        serverTimeJob?.cancel()
        serverTimeJob = null
        loadingJob?.cancel()
        loadingJob = null
        // The chart transaction is closed as cancelled and dropped, so later finish calls on it
        // are skipped.
        chartTransaction?.finish(ErrorCode.CANCELLED)
        chartTransaction = null
    }

    /**
     * Answers the empty or "TEST" symbol path; with no bridgeCallback it returns before asking the
     * repository.
     */
    private suspend fun historyCallback(
        timeFrame: ChartPeriod, isFirstRequest: Boolean, resolution: Int, to: Long
    ) {
        val callback = bridgeCallback ?: return
        val history = repository.historyFor(timeFrame, isFirstRequest, to)
        callback.invoke(
            "datafeed.onHistoryCallback($history, $resolution, `${timeFrame.code}`)", null
        )
    }

    /**
     * Runs in getData's coroutine. It uses the prefetched result when there is one, answers the
     * page's history request and, after a successful load, sends Done.
     */
    private suspend fun fetchHistory(
        scope: CoroutineScope,
        continuation: Deferred<CandlesLoadResult>?,
        symbol: String,
        period: String,
        to: Long,
        isFirstRequest: Boolean,
        countBack: Long,
        transaction: AnalyticsEvent?,
        eventKey: String,
        resolution: Int,
    ) {
        val loadResult = continuation?.await()
            ?: loadCandles(
                symbol,
                period,
                to,
                if (isFirstRequest) 300L else max(countBack, 80L),
                isFirstRequest,
                transaction ?: throw IllegalStateException("Required value was null."),
                scope,
            )
        val response = loadResult.candles
        lastCandle = response.candles.lastOrNull()
        // An empty first page that the server did not mark as the end counts as no data: the UI is
        // told, and the chart transaction closes as an error.
        if (isFirstRequest && !response.noMoreData && response.candles.isEmpty()) {
            eventFlow.emit(EventResult.NoData)
            chartTransaction?.finish(ErrorCode.INTERNAL_ERROR)
            chartTransaction = null
        }
        // On error the live feed stops, but the page still gets the history callback so its
        // pending request is answered.
        if (response.error) {
            eventBus.send(ChartEvent.Error(eventKey))
            lastCandlesJob?.cancel()
            lastCandlesJob = null
            chartTransaction?.finish(ErrorCode.INTERNAL_ERROR)
            chartTransaction = null
            withContext(Dispatchers.Main) {
                val callback = bridgeCallback ?: return@withContext
                callback.invoke("datafeed.onHistoryCallback(${loadResult.history.await()}, $resolution, `$eventKey`)", null)
            }
            return
        }
        withContext(Dispatchers.Main) {
            val callback = bridgeCallback
            if (callback != null) {
                callback.invoke("datafeed.onHistoryCallback(${loadResult.history.await()}, $resolution, `$eventKey`)", null)
            }
            // On a first request whose symbol still matches config.symbol, setBid gets the last
            // bar's bid, or null when the page is empty.
            if (isFirstRequest) {
                val configSymbol = config.symbol
                if (symbol == configSymbol) {
                    val last = response.candles.lastOrNull()
                    val periodCode = eventState.value.period.code
                    bridgeCallback?.invoke("setBid(${last?.bid}, `$symbol`, `$periodCode`);", null)
                }
            }
        }
        eventBus.send(ChartEvent.Done(eventKey))
    }

    /**
     * Times the repository call in a child span of chartTransaction, or in DisabledSpan when there
     * is none. Both span and transaction finish before returning. JSON encoding runs as an async
     * job in the given scope, so the caller awaits it later.
     */
    private suspend fun loadCandles(
        symbol: String,
        period: String,
        to: Long,
        limit: Long,
        isFirstRequest: Boolean,
        transaction: AnalyticsEvent,
        scope: CoroutineScope,
    ): CandlesLoadResult {
        val span = chartTransaction?.startChild("GrpcRequestBars") ?: DisabledSpan
        span.put("timeFrame", period)
        span.put("instrumentSymbol", symbol)
        span.put("isFirstDataRequest", isFirstRequest.toString())
        span.put("to", to.toString())
        val candles = repository.loadCandles(symbol, period, to, limit, isFirstRequest, transaction)
        span.put("candlesReceivedCount", candles.candles.size.toString())
        span.finish()
        transaction.finish(if (candles.error) ErrorCode.INTERNAL_ERROR else ErrorCode.OK)
        val history = scope.async {
            json.encodeToString(candles.candles)
        }
        return CandlesLoadResult(candles, history)
    }

    @JavascriptInterface
    fun onAttemptToChangeTimezone() {
        coroutineScope?.launch {
            eventFlow.emit(EventResult.TimezoneChange)
        }
    }

    /**
     * Tags the chart transaction and finishes it as an error, but keeps the reference.
     */
    @JavascriptInterface
    fun onCandlesParseError(parseError: String) {
        chartTransaction?.put("candlesParseError", "true")
        chartTransaction?.put("candlesParseErrorSubscriber", parseError)
        chartTransaction?.finish(ErrorCode.INTERNAL_ERROR)
    }

    @JavascriptInterface
    fun onChartReady() {
        applyTheme()
        startTransactionSpan("OnChartReady")
    }

    /**
     * The page switches theme, then applies the widget overrides and the extra overrides in that
     * order, so the extra values are applied last. It keeps the first set on window and calls
     * onThemeApplied through the JsTradingViewBridge interface.
     */
    fun applyTheme() {
        val theme = config.widget
        val name = theme.themeName
        val overrides = theme.overrides
        val overridesJson = json.encodeToString(overrides)
        val extraJson = json.encodeToString(config.widget.extraOverrides)
        bridgeCallback?.invoke("""
                window.tvWidget.changeTheme("$name").then(() => {
                    window.tvWidget.chart().applyOverrides($overridesJson);
                    window.tvWidget.chart().applyOverrides($extraJson);
                    window.fbsLastOverrides = $overridesJson;
                    JsTradingViewBridge.onThemeApplied();
                });
            """.trimIndent(), null)
    }

    @JavascriptInterface
    fun onCrossHairPriceChanged(price: Double) {
        coroutineScope?.launch {
            crosshairPriceFlow.emit(price)
        }
    }

    @JavascriptInterface
    fun onIndicatorsDialogShown() {
        coroutineScope?.launch {
            eventFlow.emit(EventResult.IndicatorsDialog)
        }
    }

    @JavascriptInterface
    fun onOrderLineRemoveTap(orderId: String?, orderType: String?) {
        coroutineScope?.launch {
            eventFlow.emit(EventResult.OrderLineRemove(orderId, orderType))
        }
    }

    @JavascriptInterface
    fun onOrderLineTap(isBuy: Boolean, orderId: Long) {
        coroutineScope?.launch {
            eventFlow.emit(EventResult.OrderLineTap(isBuy, orderId))
        }
    }

    @JavascriptInterface
    fun onPriceAlertLineTap() {
        coroutineScope?.launch {
            eventFlow.emit(EventResult.PriceAlertLineTap)
        }
    }

    @JavascriptInterface
    fun onSelectedLineToolChanged(toolName: String) {
        // Tools are matched by id; an unknown id leaves the state unchanged.
        val tool = DrawingTool.entries.find { it.id == toolName } ?: return
        drawingStateHolder.update { it.copy(currentDrawTool = tool) }
    }

    @JavascriptInterface
    fun onStudyEvent(studies: Array<String>) {
        coroutineScope?.launch {
            // Study names missing from the registry are dropped.
            val indicators = studies.mapNotNull { StudyInfo.registry[it] }
            eventFlow.emit(EventResult.Studies(indicators))
        }
    }

    @JavascriptInterface
    fun onSymbolSubscribed(symbol: String) {
        // Sends the last bar's time, or null before any bar has arrived.
        eventBus.send(ChartEvent.Subscribed(symbol, lastCandle?.time))
    }

    @JavascriptInterface
    fun onSymbolUnsubscribed(symbol: String) {
        eventBus.send(ChartEvent.Unsubscribed(symbol))
    }

    @JavascriptInterface
    fun onTradingLineCheckmarkTap(id: Long, price: Double, lineType: String, lineIndex: Int) {
        // An unparseable line type drops the tap before any coroutine starts.
        val type = TradingLineType.parse(lineType) ?: return
        coroutineScope?.launch {
            eventFlow.emit(EventResult.TradingLineCheckmark(id, price, type, lineIndex))
        }
    }

    @JavascriptInterface
    fun onTradingLineDeleteTap(id: Long, lineType: String, lineIndex: Int) {
        val type = TradingLineType.parse(lineType) ?: return
        coroutineScope?.launch {
            eventFlow.emit(EventResult.TradingLineDelete(id, type, lineIndex))
        }
    }

    @JavascriptInterface
    fun onTradingLinePriceChanged(id: Long, lineType: String, newPrice: Double) {
        // Without a listener nothing is computed. A null result leaves the line's P&L text
        // unchanged; otherwise the text is sent back through updateTradingLinePnl.
        val listener = priceChangeListener ?: return
        coroutineScope?.launch {
            val pnl = listener(id, newPrice) ?: return@launch
            updateTradingLinePnl(id, lineType, pnl)
        }
    }

    @JavascriptInterface
    fun onThemeApplied() {
        coroutineScope?.launch {
            // ThemeReady is sent one second after the page reports the theme applied.
            delay(1.seconds)
            eventBus.send(ChartEvent.ThemeReady)
        }
    }

    @JavascriptInterface
    fun saveChartState(state: String) {
        repository.save(storageKey, state)
    }

    @JavascriptInterface
    fun startTransactionSpan(name: String) {
        // Each call closes the previous span. "SubscribeBars" finishes an open chartViewInit or
        // chartViewFirstUsage transaction as OK and starts no span. Otherwise the new span is a
        // child of chartTransaction, or null when there is none.
        spanTransaction?.finish()
        var newSpan: Logger2? = null
        if (name == "SubscribeBars") {
            val current = chartTransaction
            if (current?.name == "chartViewInit") {
                current.finish(ErrorCode.OK)
                chartTransaction = null
                return
            }
            if (current?.name == "chartViewFirstUsage") {
                chartTransaction?.finish(ErrorCode.OK)
                chartTransaction = null
                return
            }
        }
        newSpan = chartTransaction?.startChild(name)
        spanTransaction = newSpan
    }

    @JavascriptInterface
    fun subscribeForLastCandlesUpdate(timeFrame: String, keepCurrent: Boolean, reason: String?) {
        Trace2.log("JsTradingViewBridge") {
            "subscribeForLastCandlesUpdate: timeFrame=$timeFrame, keepCurrent=$keepCurrent, reason=$reason"
        }
        val job = lastCandlesJob
        // With keepCurrent true, a running job is left alone. Otherwise it is cancelled before
        // anything else, even when the symbol check below stops a new subscription.
        if (job != null && keepCurrent) return
        job?.cancel()
        if (config.symbol.isEmpty() || config.symbol == "TEST") return
        lastCandlesJob = coroutineScope?.launch {
            // Each update from the repository's stream goes to handleLastCandle until the job is
            // cancelled.
            repository.lastCandles(timeFrame, config.symbol).collect { result ->
                handleLastCandle(result)
            }
        }
    }

    /**
     * Shorter overloads for page calls that omit arguments; both end up in the three-argument
     * version.
     */
    @JavascriptInterface
    fun subscribeForLastCandlesUpdate(timeFrame: String, keepCurrent: Boolean) {
        subscribeForLastCandlesUpdate(timeFrame, keepCurrent, null)
    }

    @JavascriptInterface
    fun subscribeForLastCandlesUpdate(timeFrame: String) {
        subscribeForLastCandlesUpdate(timeFrame, false, null)
    }

    /**
     * For each update, the page gets the ask candle when present, then the bid candle, both under
     * the current key. The bid candle becomes lastCandle, and its time goes to eventBus. Then
     * setAsk is sent when an ask price is present, and setBid always.
     */
    private fun handleLastCandle(result: CandlesUpdate) {
        val currentSymbol = eventState.value.currentKey()
        result.ask?.let { askCandle ->
            bridgeCallback?.invoke("datafeed.onCandleUpdate(`$currentSymbol`, ${json.encodeToString(askCandle)})", null)
        }
        bridgeCallback?.invoke("datafeed.onCandleUpdate(`$currentSymbol`, ${json.encodeToString(result.bid)})", null)
        lastCandle = result.bid
        eventBus.send(ChartEvent.Candle(currentSymbol, result.bid.time))
        val symbol = eventState.value.symbol
        val periodCode = eventState.value.period.code
        result.askPrice?.let { askPrice ->
            bridgeCallback?.invoke("setAsk(${askPrice.toDouble()}, `$symbol`, `$periodCode`);", null)
        }
        bridgeCallback?.invoke("setBid(${result.bid.bid}, `$symbol`, `$periodCode`);", null)
    }
}
