/*
 * Serves a TradingView chart page in an Android WebView as a JavaScript interface. The page calls
 * the @JavascriptInterface methods for configuration, history, formatting and chart state, and
 * reports UI events. The bridge answers by evaluating JavaScript strings through jsEvaluator.
 * Polling of the newest bars, the orders stream, catch-up candles and the server time fetch each
 * run as a job in the supplied scope. resetJobs cancels them all, and start resumes them, first
 * resetting the chart if it was idle for longer than one bar. Page events reach collectors through
 * events, debounced by 200 ms.
 */
package com.dorledor.utils.tradingView.jsBridge

import android.webkit.JavascriptInterface
import com.pellaza.archBase.log.FbsLog
import com.pellaza.dateUtils.TimeZones
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.utils.tradingView.models.TradingViewCandleData
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import com.dorledor.utils.tradingView.models.TradingViewConfiguration.Resolution.DAY_1
import com.dorledor.utils.tradingView.models.TradingViewConfiguration.Resolution.MINUTE_1
import com.dorledor.utils.tradingView.models.TradingViewConfiguration.Resolution.MINUTE_15
import com.dorledor.utils.tradingView.models.TradingViewConfiguration.Resolution.MINUTE_240
import com.dorledor.utils.tradingView.models.TradingViewConfiguration.Resolution.MINUTE_30
import com.dorledor.utils.tradingView.models.TradingViewConfiguration.Resolution.MINUTE_5
import com.dorledor.utils.tradingView.models.TradingViewConfiguration.Resolution.MINUTE_60
import com.dorledor.utils.tradingView.models.TradingViewConfiguration.Resolution.MONTH_1
import com.dorledor.utils.tradingView.models.TradingViewConfiguration.Resolution.WEEK_1
import com.dorledor.utils.tradingView.models.TradingViewDatafeedConfiguration
import com.dorledor.utils.tradingView.models.TradingViewEvent
import com.dorledor.utils.tradingView.models.TradingViewOrders
import com.dorledor.utils.tradingView.models.value
import com.dorledor.utils.tradingView.repo.ITradingViewRepo
import com.dorledor.utils.tradingView.utils.DefaultTradingViewFormatter
import com.dorledor.utils.tradingView.utils.ITradingViewFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.time.Duration.Companion.seconds

/**
 * Bridge between the TradingView JS datafeed and the shared chart logic.
 *
 * All data fetching is delegated to [ITradingViewRepo].
 */
class JsTradingViewBridge(
    var configuration: TradingViewConfiguration,
    private val repo: ITradingViewRepo,
    formatter: DefaultTradingViewFormatter,
    private val chartStateKey: String
) {
    /**
     * The constructor takes the default formatter, but the bridge uses it only through the
     * interface type.
     */
    private val formatter: ITradingViewFormatter = formatter

    /**
     * While either of these is null, every launch and every JavaScript call in this class does
     * nothing, so both must be set before the page starts calling in.
     */
    var scope: CoroutineScope? = null
    var jsEvaluator: ((String) -> Unit)? = null

    /**
     * Each method that starts one of these jobs cancels its previous job first, so at most one job
     * of each kind runs.
     */
    private var lastCandlesJob: Job? = null
    private var ordersJob: Job? = null
    private var candlesJob: Job? = null
    private var serverTimeJob: Job? = null

    /**
     * Set only after the server time has been pushed to the page. If initialize yields nothing, it
     * stays false and the next first-data request tries again.
     */
    private var serverTimeReceived = false

    /**
     * The newest polled bar and its "symbol_#_timeframe" key; start uses them to back-fill bars
     * missed while idle.
     */
    var lastCandle: TradingViewCandleData? = null
    var lastCandleKey: String? = null

    val crossHairPriceFlow = MutableSharedFlow<Double>()

    private val eventFlow = MutableSharedFlow<TradingViewEvent>()
    /**
     * With debounce, a burst of events arriving less than 200 ms apart reaches collectors as its
     * last event only.
     */
    val events = eventFlow.asSharedFlow().debounce(200)

    /**
     * The bridge itself only ever sets this to true, one second after the page confirms the theme.
     */
    val themeAppliedState = MutableStateFlow(false)
    val themeAppliedFlow = themeAppliedState.asStateFlow()

    /**
     * While the orders job runs, every new value is pushed to the page as JSON.
     */
    val ordersState = MutableStateFlow(TradingViewOrders(emptyList()))

    /**
     * encodeDefaults makes fields left at their default values appear in the JSON sent to the
     * page.
     */
    val json = Json { encodeDefaults = true }

    /**
     * Follows the timeframe the page last requested in getData. It drives the idle threshold in
     * start and tick-mark formatting.
     */
    var resolution = configuration.defaultResolution

    /**
     * Nothing in this class updates this after construction; start compares the current time
     * against it.
     */
    var lastActiveTimeMillis = System.currentTimeMillis()

    /**
     * The divide by 1000 turns the millisecond offset into seconds. For example, UTC+3 gives
     * 10_800_000 / 1000 = 10800. The value is taken once, at construction.
     */
    private val timeZoneOffsetSeconds =
        TimeZones.defaultZone.getOffset(System.currentTimeMillis()) / 1000

    fun start() {
        val currentTimeMillis = System.currentTimeMillis()
        // For example, at 5-minute bars (300 s), an idle gap above 300_000 ms makes the page drop
        // its cached bars and reload.
        if (currentTimeMillis - lastActiveTimeMillis > resolution.seconds * 1000) {
            FbsLog.d {
                "Resetting chart data: chart was in background ${(currentTimeMillis - lastActiveTimeMillis) / 1000} sec, " +
                    "while current timeframe $resolution contains ${resolution.seconds} sec"
            }
            jsEvaluator?.invoke("datafeed.onResetCacheNeededCallback();window.tvWidget.activeChart().resetData();")
        }

        // fromStart = true keeps an existing polling job and starts one only if none is held.
        subscribeForLastCandlesUpdate(resolution.value, true)
        // The StateFlow hands its current value to the new collector, so the page gets the current
        // orders straight away.
        subscribeForOrdersUpdates()

        lastCandle?.let { candle ->
            // Number of candles passed since the last received one
            val missedCount =
                (System.currentTimeMillis() - candle.time + timeZoneOffsetSeconds * 1000L) / 1000 / resolution.seconds + 1
            // Polling pushes the last two bars on each update, so extra candles are fetched only
            // when more than two are missing.
            if (missedCount > 2) {
                candlesJob = scope?.launch {
                    // The range is zeroed, and only countBack and the first-request flag describe
                    // what to load.
                    val candlesResult = repo.getCandles(
                        symbol = configuration.symbol,
                        resolution = resolution.value,
                        from = 0L,
                        to = 0L,
                        countBack = missedCount,
                        firstDataRequest = true
                    )

                    // Pushes the candles in returned order through the same callback and key the
                    // polling uses.
                    for (data in candlesResult.candles) {
                        jsEvaluator?.invoke(
                            "datafeed.onCandleUpdate(`$lastCandleKey`, ${json.encodeToString(data)})"
                        )
                    }
                }
            }
        }
    }

    /** Stops the running subscriptions and requests; [start] or the page's next request begins anew. */
    fun resetJobs() {
        // Nulling the fields matters: subscribeForLastCandlesUpdate with fromStart = true returns
        // early while a job reference is still held.
        listOf(lastCandlesJob, ordersJob, candlesJob, serverTimeJob).forEach { it?.cancel() }
        lastCandlesJob = null
        ordersJob = null
        candlesJob = null
        serverTimeJob = null
    }

    fun applyTheme() {
        val theme = configuration.initialConfiguration.theme
        val overrides = json.encodeToString(configuration.initialConfiguration.overrides)

        // Switches the theme, applies the overrides, keeps a copy of them on window, and then
        // calls back into onThemeApplied. The escaped quotes make theme a JavaScript string
        // literal.
        val js = """
                window.tvWidget.changeTheme(${"\""}$theme${"\""}).then(() => {
                    window.tvWidget.chart().applyOverrides($overrides);
                    window.fbsLastOverrides = $overrides;
                    JsTradingViewBridge.onThemeApplied();
                });
            """
            .trimIndent()

        jsEvaluator?.invoke(js)
    }

    @JavascriptInterface
    @Deprecated("")
    fun formatDate(ms: Long) = formatter.formatDate(ms)

    @JavascriptInterface
    fun formatPrice(price: Double): String {
        // Precision comes from the configuration, not from the page.
        return formatter.formatPrice(price, configuration.pricePrecision)
    }

    @JavascriptInterface
    @Deprecated("")
    fun formatTickMark(ms: Long) = formatter.formatBarTime(ms, resolution)

    @JavascriptInterface
    @Deprecated("")
    fun formatTime(ms: Long) = formatter.formatTimestamp(ms)

    /**
     * Requests from the page are numbered so that each history reply can be matched to its request
     * by requestNum.
     */
    @JavascriptInterface
    fun getData(
        requestNum: Int,
        isFirstDataRequest: Boolean,
        symbolPairString: String,
        timeFrame: String,
        from: Long,
        to: Long,
        countBack: Long
    ) {
        // An unrecognised timeframe string leaves resolution unchanged.
        TradingViewConfiguration.Resolution
            .fromValue(timeFrame)
            ?.let { frame -> if (frame != this.resolution) this.resolution = frame }

        // Each history request asks the repo for countBack = 300.
        val limit = 300L

        if (isFirstDataRequest) {
            if (!serverTimeReceived) {
                // Cancelling first leaves a single fetch running if several first requests arrive
                // before one succeeds.
                serverTimeJob?.cancel()
                serverTimeJob = scope?.launch {
                    val serverTime = repo.initialize()?.last?.time ?: return@launch
                    // The server time arrives in milliseconds, and the page is given seconds.
                    val serverTimeSeconds = serverTime / 1000
                    jsEvaluator?.invoke("datafeed.onServerTimeUpdate($serverTimeSeconds)")
                    serverTimeReceived = true
                }
            }

            // With fromStart left false, any running polling job is replaced by one for the
            // requested timeframe.
            subscribeForLastCandlesUpdate(timeFrame)
        }

        // The fetch runs on IO, and every WebView call below switches to Main, since a WebView
        // must be driven from the UI thread.
        scope?.launch(Dispatchers.IO) {
            val candlesResult = repo.getCandles(
                symbol = symbolPairString,
                resolution = timeFrame,
                from = from,
                to = to,
                countBack = limit,
                firstDataRequest = isFirstDataRequest
            )

            if (isFirstDataRequest && symbolPairString == configuration.symbol) {
                withContext(Dispatchers.Main) {
                    // Only for the chart's own symbol. If no candle came back, the template prints
                    // "setAsk(null)".
                    jsEvaluator?.invoke("setAsk(${candlesResult.candles.firstOrNull()?.ask})")
                }

                // Reported only when the repo has neither candles nor more data to offer.
                if (!candlesResult.hasMoreData && candlesResult.candles.isEmpty()) {
                    eventFlow.emit(TradingViewEvent.NoDataError)
                }
            }

            withContext(Dispatchers.Main) {
                jsEvaluator?.invoke("datafeed.onHistoryCallback(${json.encodeToString(candlesResult)}, $requestNum)")
            }
        }
    }

    @JavascriptInterface
    fun getDatafeedConfigurationJson() =
        json.encodeToString(
            TradingViewDatafeedConfiguration(
                supportedResolutions =
                    configuration.supportedResolutions.filter { resolution -> resolution != TradingViewConfiguration.Resolution.TICK_1 }
            )
        )

    @JavascriptInterface
    fun getDefaultResolution() = configuration.defaultResolution.value

    @JavascriptInterface
    fun getInitialWidgetConfiguration() =
        json.encodeToString(configuration.initialConfiguration)

    @JavascriptInterface
    fun getLocale() = configuration.locale

    @JavascriptInterface
    fun getSymbolInfoConfigurationJson() =
        json.encodeToString(configuration.tradingViewSymbolInfo)

    @JavascriptInterface
    fun getTimeFrameByInterval(interval: String): String? =
        when (TradingViewConfiguration.Resolution.fromValue(interval)) {
            MINUTE_1 -> FOURTY_MINUTES
            MINUTE_5 -> TWO_HUNDRED
            MINUTE_15 -> SIX_HUNDRED
            MINUTE_30 -> TWELVE_HUNDRED
            MINUTE_60 -> TWENTY_FOUR_HUNDRED
            MINUTE_240 -> SIX_DAYS
            DAY_1 -> FOURTY_DAYS
            WEEK_1 -> FOURTY_WEEKS
            MONTH_1 -> FOURTY_MONTHS
            else -> null
        }

    @JavascriptInterface
    fun loadSavedChartState() = repo.readCachedValue(chartStateKey)

    @JavascriptInterface
    fun onAttemptToChangeTimezone() {
        scope?.launch { eventFlow.emit(TradingViewEvent.AttemptToChangeTimezone) }
    }

    @JavascriptInterface
    fun onChartReady() { applyTheme() }

    @JavascriptInterface
    fun onCrossHairPriceChanged(price: Double) {
        // A MutableSharedFlow with no replay or buffer drops the emit when there are no
        // collectors, and otherwise suspends until every collector has taken it.
        scope?.launch { crossHairPriceFlow.emit(price) }
    }

    @JavascriptInterface
    fun onIndicatorsDialogShown() {
        scope?.launch { eventFlow.emit(TradingViewEvent.IndicatorsDialogShown) }
    }

    @JavascriptInterface
    fun onStudyEvent(indicators: Array<String>) {
        scope?.launch { eventFlow.emit(TradingViewEvent.IndicatorsUpdated(indicators)) }
    }

    @JavascriptInterface
    fun onThemeApplied() {
        scope?.launch {
            // Waits one second before reporting the theme as applied.
            delay(1.seconds)
            themeAppliedState.value = true
        }
    }

    @JavascriptInterface
    fun saveChartState(chartJsonObj: String) {
        repo.setSymbolAndResolution(chartStateKey, chartJsonObj)
    }

    @JavascriptInterface
    fun subscribeForOrdersUpdates() {
        ordersJob?.cancel()
        ordersJob = scope?.launch {
            ordersState.collect {
                // The StateFlow skips values equal to the previous one. The JSON is wrapped in
                // single quotes, so the page receives it as a string.
                jsEvaluator?.invoke("setOrders('${json.encodeToString(it)}')")
            }
        }
    }

    @JavascriptInterface
    @JvmOverloads
    fun subscribeForLastCandlesUpdate(timeFrame: String, fromStart: Boolean = false) {
        // A start call keeps a running poll; any other caller replaces it.
        if (lastCandlesJob != null && fromStart) return

        lastCandlesJob?.cancel()

        val symbol = configuration.symbol
        // With an empty symbol, no polling starts after the cancel above.
        if (symbol.isEmpty())
            return

        lastCandlesJob = scope?.launch {
            // Polls bars for the timeframe with a 15_000 ms argument, reading the symbol afresh
            // each time.
            repo.observeBars(timeFrame, 15_000L, configuration.symbol).collect { barsData ->
                val key = "${configuration.symbol}$SPACER$timeFrame"

                // The previous bar is pushed before the current one, so its final values land
                // first. The key looks like "EURUSD_#_5".
                barsData.nextToLast?.let { candle ->
                    jsEvaluator?.invoke(
                        "datafeed.onCandleUpdate(`$key`, ${json.encodeToString(candle)})"
                    )
                }

                val candle = barsData.last

                jsEvaluator?.invoke(
                    "datafeed.onCandleUpdate(`$key`, ${json.encodeToString(candle)})"
                )

                // Kept so that start can work out how many bars were missed.
                lastCandle = candle
                lastCandleKey = key
                // Pushed only when the bar carries an ask.
                candle.ask?.let { jsEvaluator?.invoke("setAsk(${it.toDouble()})") }
            }
        }
    }

    /**
     * The range strings returned by getTimeFrameByInterval, plus the separator used in candle
     * keys.
     */
    companion object {
        private const val FOURTY_DAYS = "40D"
        private const val FOURTY_MINUTES = "40"
        private const val FOURTY_MONTHS = "40M"
        private const val FOURTY_WEEKS = "40W"
        private const val SIX_DAYS = "6D"
        private const val SIX_HUNDRED = "600"
        private const val TWENTY_FOUR_HUNDRED = "2400"
        private const val TWO_HUNDRED = "200"
        private const val TWELVE_HUNDRED = "1200"
        private const val SPACER = "_#_"
    }
}
