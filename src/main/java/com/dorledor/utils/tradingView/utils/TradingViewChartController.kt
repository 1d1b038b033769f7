/*
 * Connects a TradingView chart in a TradingWebView to a data repository and keeps both running
 * only while at least one observed lifecycle owner is started. The first call to the companion's
 * initialize builds the configuration and the JS bridge, loads the chart page and gives an
 * initializer script to the web view client. Later calls go to updateSymbol instead. onStart and
 * onStop count owners and start or stop the repo and bridge on the first start and the last stop.
 * ready mirrors the bridge's theme-applied flow.
 */
package com.dorledor.utils.tradingView.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.pellaza.archBase.log.TaggedDLogger
import com.dorledor.utils.tradingView.TradingWebView
import com.dorledor.utils.tradingView.TradingWebViewClient
import com.dorledor.utils.tradingView.jsBridge.JsTradingViewBridge
import com.dorledor.utils.tradingView.models.TradingViewChartInitialConfiguration
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import com.dorledor.utils.tradingView.models.TradingViewSymbolInfo
import com.dorledor.utils.tradingView.models.value
import com.dorledor.utils.tradingView.repo.ITradingViewRepo

import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.Locale

import kotlin.coroutines.CoroutineContext
import kotlin.text.Charsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * A controller that manages chart components and lifecycle. It holds a reference to the TradingWebView and its
 * JS bridge and handles lifecycle events, ensuring that the chart and its data source are started and stopped
 * appropriately.
 */
class TradingViewChartController(
    private val repo: ITradingViewRepo,
    private val enabledFeatures: List<String>,
    private val clientId: String,
) : CoroutineScope, DefaultLifecycleObserver {
    /**
     * Uses the default dispatcher with a SupervisorJob, so a failing child coroutine launched in
     * this scope, including those of the bridge that gets this controller as its scope, does not
     * cancel the others.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()
    /**
     * Assigned in initialize. Because it is weak, this field does not keep the view alive.
     */
    var webViewRef: WeakReference<TradingWebView>? = null
    /**
     * Null until the first initialize. Whether it is set decides if initialize builds the chart or
     * only updates the symbol.
     */
    var bridge: JsTradingViewBridge? = null

    companion object {
        /**
         * Compared with disabledFeaturesWithToolbars, this list also disables header_widget,
         * main_series_scale_menu and left_toolbar.
         */
        val disabledFeatures = listOf(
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
        val disabledFeaturesWithToolbars = listOf(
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

        /**
         * Calls WebView methods directly, so it must run on the web view's UI thread.
         */
        fun initialize(
            controller: TradingViewChartController,
            webView: TradingWebView,
            symbol: String,
            description: String,
            pricePrecision: Int,
            resolution: TradingViewConfiguration.Resolution,
            isDarkTheme: Boolean,
            overrides: LinkedHashMap<String, String>,
        ) {
            with(controller) {
                // On later calls only the symbol is updated. The webView, theme, resolution and
                // overrides arguments are then ignored.
                if (bridge != null) {
                    updateSymbol(
                        pricePrecision,
                        symbol,
                        description
                    )
                } else {
                    webViewRef = WeakReference(webView)
                    // Offers every Resolution value. The chart language is taken from the device's
                    // default locale.
                    val configuration = TradingViewConfiguration(
                        symbol = symbol,
                        pricePrecision = pricePrecision,
                        locale = Locale.getDefault().language,
                        supportedResolutions = TradingViewConfiguration.Resolution.values().asList(),
                        defaultResolution = resolution,
                        tradingViewSymbolInfo = TradingViewSymbolInfo.createDefault(
                            symbol = symbol,
                            decimals = pricePrecision,
                            fullName = description
                        ),
                        initialConfiguration = TradingViewChartInitialConfiguration(
                            "Europe/Helsinki",
                            false,
                            true,
                            1,
                            emptyList(),
                            symbol,
                            Locale.getDefault().language,
                            enabledFeatures,
                            listOf("hide_left_toolbar_by_default", "hide_resolution_in_legend"),
                            if (isDarkTheme) "dark" else "light",
                            "",
                            true,
                            overrides
                        )
                    )

                    bridge = JsTradingViewBridge(
                        configuration,
                        repo,
                        DefaultTradingViewFormatter(),
                        clientId
                    )
                    // Read synchronously from the app's assets and decoded as UTF-8, then passed
                    // to TradingWebViewClient below.
                    val chartInitScript =
                        webView.context
                            .assets
                            .open("trading-view-candle-initializer.js")
                            .use { it.readBytes() }
                            .toString(charset = Charsets.UTF_8)
                    bridge?.let { bridge ->
                        bridge.scope = controller
                        // Each script is posted to the web view's message queue, so it is
                        // evaluated on the web view's thread whichever thread the bridge calls
                        // from. The result callback is null, so return values are dropped.
                        bridge.jsEvaluator = { js ->
                            webView.post {
                                logger.dlog { "evaluateJs: $js" }
                                webView.evaluateJavascript(js, null)
                            }
                        }
                        webView.apply {
                            // Page scripts can reach the bridge under the name
                            // JsTradingViewBridge. It is registered before loadUrl, so the loaded
                            // page can use it.
                            addJavascriptInterface(bridge, "JsTradingViewBridge")
                            loadUrl("file:///android_asset/charting_library/index.html")
                            webViewClient = TradingWebViewClient(this, chartInitScript)
                        }
                        // Copies every value of themeAppliedFlow into mutableReady. If that flow
                        // is null, nothing is collected and ready stays false.
                        launch {
                            bridge.themeAppliedFlow?.collect(mutableReady)
                        }
                    }
                }
            }
        }
    }

    private val logger = TaggedDLogger()
    /**
     * Holds the hash codes of the lifecycle owners that are currently started. onStart and onStop
     * use it as a reference count.
     */
    private val activeOwners = mutableSetOf<Int>()
    val mutableReady = MutableStateFlow(false)
    val ready = mutableReady.asStateFlow()

    override fun onStart(lifecycleOwner: LifecycleOwner) {
        logger.dlog { "onStart: $lifecycleOwner" }
        // Only the first owner to start triggers the start calls. For example, two owners starting
        // in turn give one repo.start. Before initialize, bridge is null and only the repo starts.
        if (activeOwners.isEmpty()) {
            logger.dlog { "onStart: no running lifecycleOwners. Starting..." }
            repo.start()
            bridge?.start()
        }
        // Added after the emptiness check, so the check sees the set as it was before this owner.
        activeOwners.add(lifecycleOwner.hashCode())
    }

    override fun onStop(lifecycleOwner: LifecycleOwner) {
        logger.dlog { "onStop: $lifecycleOwner" }
        activeOwners.remove(lifecycleOwner.hashCode())
        // With owners A and B started, stopping A leaves {B} and nothing stops. Stopping B then
        // empties the set and stops the repo and the bridge jobs.
        if (activeOwners.isEmpty()) {
            logger.dlog { "onStop: no running lifecycleOwners left. Stopping..." }
            repo.stop()
            // The stop time is stored on the bridge before its jobs are reset.
            bridge?.let { bridge ->
                bridge.lastActiveTimeMillis = System.currentTimeMillis()
                bridge.resetJobs()
            }
        }
    }

    /**
     * Switches the chart to another symbol. It replaces the configuration and symbol info,
     * resubscribes at the bridge's current resolution, and then tells the widget to set the symbol
     * and reset the chart. It does nothing before initialize, because bridge is null.
     */
    fun updateSymbol(pricePrecision: Int, symbol: String, description: String) {
        bridge?.let {
            // No-op when precision, description and the symbol are all unchanged.
            if (it.configuration.symbol == symbol && it.configuration.pricePrecision == pricePrecision && it.configuration.tradingViewSymbolInfo.description == description
            ) return
            // Cleared so the previous symbol's last candle and its key do not carry over to the
            // new subscription.
            it.lastCandle = null
            it.lastCandleKey = null
            it.configuration = it.configuration.copy(
                symbol = symbol,
                pricePrecision = pricePrecision,
                tradingViewSymbolInfo = TradingViewSymbolInfo.createDefault(
                    symbol = symbol,
                    decimals = pricePrecision,
                    fullName = description
                )
            )

            // Runs after the configuration is replaced, so the new subscription sees the new
            // symbol.
            it.subscribeForLastCandlesUpdate(it.resolution.value, false)
            // Both scripts go through jsEvaluator, so they are posted to the web view. If
            // jsEvaluator is null, they are skipped.
            it.jsEvaluator?.invoke("window.tvWidget.activeChart().setSymbol('$symbol')")

            bridge?.apply {
                jsEvaluator?.invoke("window.tvWidget.activeChart().executeActionById('chartReset')")
            }
        }
    }
}
