/*
 * Drives a TradingView chart through a JavaScript bridge object held in a state flow. Every public
 * action reads that bridge through getChartModel and does nothing while it is null. setSymbol
 * updates the bridge's config, resolution and candle subscription, then sends JavaScript to switch
 * the chart's symbol. updateIndicator and setDrawingsVisible change the saved favorite tools or
 * drawing visibility and copy the result into the bridge's drawing state flow. The controller is
 * itself a coroutine scope on the main dispatcher.
 */
package com

import android.view.View
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

internal class ChartController (
    private val chartView: ChartRepository,
    private val dataSource: FeatureFlags,
    private val features: List<String>,
                private val chartId: String,
    private val theme: ChartTheme,
) : CoroutineScope {

    /**
     * The SupervisorJob means a failing child coroutine launched in this scope does not cancel its
     * sibling coroutines.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    private val logger: ConditionalLogger = Logging.create("ChartController")

    var webViewRef: WeakReference<ChartWebView>? = null

    private var firstUsageTransaction: Analytics? = null
    private var instrumentSpan: Trace? = null
    var dataLoader: (suspend (Long, Double) -> String)? = null

    private var loadedState: Job? = null
    private val requestedKeys = mutableSetOf<String>()

    private val lifecycleScope = Job()
    private val attachListener = AttachStateListener()

    private var firstUsage = true

    /**
     * Starts as null; getChartModel returns this value, so each action below is a no-op until a
     * bridge is stored here.
     */
    private val chartState = MutableStateFlow<TradingViewJsBridge?>(null)

    private inner class AttachStateListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit
        override fun onViewDetachedFromWindow(v: View) {
            chartView.apply {
                setHeight(v.height)
                setWidth(v.width)
            }
        }
    }

    /**
     * One mapper instance serves both paths: the flow maps each emitted bridge, and the
     * synchronous read maps the current value on demand.
     */
    val combinedState = ChartStateMapper().let { mapper ->
        ConvertibleStateFlow(
            chartState.map { mapper(it) },
            { mapper(chartState.value) }
        )
    }

    private var emptyState: Job = Job()
    private val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState.asStateFlow()
    private val readyState = MutableStateFlow(false)
    val readyFlow = readyState.asStateFlow()

     /**
      * A null favorites list counts as empty. With add true the tool is appended, and with add
      * false it is put first instead. Example: favorites [A, B] and tool C give [A, B, C] when add
      * is true and [C, A, B] when add is false. The list is written back to the repository and
      * mirrored into the drawing state.
      */
     fun updateIndicator(indicator: ChartTool, add: Boolean) {
        getChartModel()?.apply {
            val prevList = repository.getFavoriteTools().orEmpty()
            val newList = if (add) prevList + indicator else listOf(indicator) + prevList

            repository.clearFavoriteTools()
            repository.setFavoriteTools(newList)

            // The returned value is ignored; updateAndGet is used as an atomic copy that keeps the
            // other drawing fields and leaves favorites editing mode.
            drawingStateFlow.updateAndGet {
                it.copy(favoriteTools = newList, isFavoritesEditing = false)
            }
        }
    }

    fun getChartModel(): TradingViewJsBridge? = chartState.value

    private fun reportFirstUsage(instrumentSymbol: String, isWarmedUp: Boolean) {
        if (firstUsage && instrumentSymbol != DEFAULT_INSTRUMENT_SYMBOL) {
            firstUsage = false

            val options = TraceOptions().apply { flowType = ZeroMqFlowType.ON }
            firstUsageTransaction = Tracing.startTransaction(
                FIRST_USAGE_TRANSACTION,
                APP_TRANSACTION,
                options
            ).also { transaction ->
                transaction.setTag("instrumentSymbol", instrumentSymbol)
                transaction.setTag("isWarmedUp", "$isWarmedUp")

                webViewRef?.get()?.let { ref ->
                    transaction.setData(ref.settings.userAgentString, LABEL_USER_AGENT)

                    val packageInfo = WebViewPackages.current(ref.context)
                    packageInfo?.let {
                        transaction.setData(it.packageName, LABEL_PACKAGE_NAME)
                        transaction.setData(it.versionName, LABEL_PACKAGE_VERSION)
                    }
                }
            }

            instrumentSpan = firstUsageTransaction?.startChild(SPAN_SET_INSTRUMENT)

            getChartModel()?.chartTransaction = firstUsageTransaction
            getChartModel()?.spanTransaction = instrumentSpan
        }
    }

    /**
     * Returns early when there is no bridge, or when symbol, timeframe and instrument title all
     * equal the current config. A timeframe or title change alone still goes through the full
     * reconfiguration below.
     */
    fun setSymbol(
        timeframeIndex: Int,
        symbol: String,
        title: String,
    ) {
        getChartModel()?.apply {
            // The status key joins the symbol with the formatter state's resolution id; for
            // example, symbol EURUSD with resolution id 60 gives "EURUSD_#_60".
            val key = "${symbol}_#_${formatters.state.value.resolution.id}"
            var prevState = chartStateFlow.value.statuses[key]
            val prevWrappedState = chartStateFlow.value.currentSymbol

            if (config.symbol == symbol && config.timeframe == timeframeIndex &&
                config.instrument.title == title
            ) return

            // Reconfiguration is skipped only when the requested symbol is already current and its
            // key is still LOADING. A different symbol, or any other status, proceeds.
            if (prevWrappedState != symbol || prevState != LoadStatus.LOADING) {
                val iKey = chartStateFlow.value.currentKey()
                val wrappedState = chartStateFlow.value.statuses[iKey]

                // Marks the load transaction when the chart moves to another symbol while the
                // current key is still loading.
                if (wrappedState == LoadStatus.LOADING && prevWrappedState != symbol) {
                    chartTransaction?.setTag(ARG_CHANGED_INSTRUMENT_DURING_LOADING, "true")
                }

                formatters.dispatch(ChartEvent.SymbolChanged(symbol))
                // The last candle belongs to the previous symbol, so it is cleared before the
                // config points at the new one.
                lastCandle = null
                config = config.copy(
                    symbol = symbol,
                    timeframe = timeframeIndex,
                    instrument = ChartInstrument.create(symbol, timeframeIndex, title),
                )

                applyResolution(chartStateFlow.value.resolution.id)

                // For a key that last ended in ERROR, runs the page's reset callback registered
                // under that key and resets the active chart's data before the symbol is set. The
                // key is escaped because it sits inside a quoted JavaScript string.
                if (prevState == LoadStatus.ERROR) {
                    jsEvaluator?.invoke(
                        "window.resetCacheCallbacks['${key.escapeJs()}']();" +
                            "window.tvWidget.activeChart().resetData();",
                        null
                    )
                }

                // The default symbol starts no load transaction and no candle subscription. Any
                // other symbol starts a load transaction and, when the bridge has a coroutine
                // scope, launches loadLastCandles in it.
                if (symbol != DEFAULT_INSTRUMENT_SYMBOL) {
                    val configKey = chartStateFlow.value.resolution
                    val flow = startLoadTransaction(true, symbol, configKey)
                    val lastCandlesSubscription = coroutineScope?.let { coroutineScope ->
                        TradingViewJsBridge.LastCandlesSubscription(
                            symbol,
                            configKey.id,
                            coroutineScope.launch {
                                loadLastCandles(configKey, symbol, flow, coroutineScope)
                            }
                        )
                    }
                    // Assigned even when the bridge has no coroutine scope; in that case the
                    // pending subscription becomes null.
                    pendingSubscription = lastCandlesSubscription
                }
                // The JavaScript runs in this order: switch the symbol, remove trading lines, then
                // run the chartReset action. The symbol is escaped so that a quote in it cannot
                // end the string literal.
                jsEvaluator?.invoke("window.tvWidget.activeChart().setSymbol('${symbol.escapeJs()}');", null)
                getChartModel()?.jsEvaluator?.invoke("removeAllTradingLines()", null)
                getChartModel()?.jsEvaluator?.invoke(
                    "window.tvWidget.activeChart()" +
                        ".executeActionById('chartReset')",
                    null
                )
            }
        }
    }
    /**
     * Booleans are inserted as the literals true and false, so no escaping is needed. The drawing
     * state is updated whether or not a JavaScript evaluator is present.
     */
    fun setDrawingsVisible(isVisible: Boolean, isShowOrders: Boolean) {
        getChartModel()?.apply {
            val jsCode = "showAllDrawings($isVisible, $isShowOrders);"

            jsEvaluator?.invoke(jsCode, null)
            drawingStateFlow.updateAndGet {
                it.copy(
                    isShowDrawings = isVisible,
                    isShowOrders = isShowOrders
                )
            }
        }
    }

    // Escapes a value placed inside a single-quoted JavaScript string literal.
    private fun String.escapeJs(): String = replace("\\", "\\\\").replace("'", "\\'")

    private companion object {
        private const val APP_TRANSACTION = "app.transaction"
        private const val FIRST_USAGE_TRANSACTION = "chartViewFirstUsage"
        // setSymbol starts no load transaction and no candle subscription for this symbol.
        private const val DEFAULT_INSTRUMENT_SYMBOL = "TEST"

        private const val LABEL_USER_AGENT = "wv.userAgent"
        private const val LABEL_PACKAGE_NAME = "wv.package"
        private const val LABEL_PACKAGE_VERSION = "wv.version"

        private const val SPAN_SET_INSTRUMENT = "SetInstrument"

        private const val ARG_CHANGED_INSTRUMENT_DURING_LOADING = "changedInstrumentDuringLoading"

        private val DISABLED_FEATURES = listOf(
            "symbol_search",
            "symbol_search_hot_key",
            "header_symbol_search",
            "header_compare",
            "go_to_date",
            "header_undo_redo",
            "header_screenshot",
            "header_saveload",
            "header_fullscreen_button",
            "display_market_status",
            "use_localstorage_for_settings",
            "symbol_info",
            "timezone_menu",
            "header_widget",
            "main_series_scale_menu",
            "timeframes_toolbar",
            "left_toolbar",
        )

        // Matches DISABLED_FEATURES except that header_widget, main_series_scale_menu and
        // left_toolbar are not listed.
        @Suppress("MagicNumber")
        private val FULL_CHART_DISABLED_FEATURES = listOf(
            "symbol_search",
            "symbol_search_hot_key",
            "header_symbol_search",
            "header_compare",
            "go_to_date",
            "header_undo_redo",
            "header_screenshot",
            "header_saveload",
            "header_fullscreen_button",
            "display_market_status",
            "use_localstorage_for_settings",
            "symbol_info",
            "timezone_menu",
            "timeframes_toolbar",
        )
    }
}
