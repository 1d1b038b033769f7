/*
 * Drives the chart screens without Hilt. Each test builds the real view models by hand from shared
 * fixtures: a settings repo on the app's storage, a gRPC quotes stream, and a token-authorised
 * candles repo against a backend started per test instance. It hands these models to the
 * composables through a hand-made view model store. The full-screen test records every script the
 * JavaScript bridge evaluates, to check what reaches the page. The sheet tests check navigation,
 * the reported height, and that settings saved by one sheet are restored by the next. Background
 * saving is awaited with idleUntil, and stop closes the channel and the backend after each test.
 */
package com.dorledor.tradingViewChart

import com.dorledor.funds.silentToaster
import com.dorledor.funds.stageEndpoints
import com.dorledor.funds.appRetrofit
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import backend.BackendStandIn
import backend.User
import com.dorledor.app.di.Fbs2UtilsModule
import com.dorledor.chart.repo.ChartSettingsRepo
import com.dorledor.chart.repo.Fbs2TradingViewRepo
import com.dorledor.data.candlestick.api.CandlesApi
import com.dorledor.data.candlestick.repo.CandlesRepo
import com.dorledor.data.quotes.di.QuotesModule
import com.dorledor.tradingViewChart.fullScreenChart.FullScreenChartDestination
import com.dorledor.tradingViewChart.fullScreenChart.FullScreenChartViewModel
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartEffectHandler
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartUpdate
import com.dorledor.tradingViewChart.fullScreenChart.mvu.commandHandler.InitFullScreenChartCommandHandler
import com.dorledor.tradingViewChart.fullScreenChart.mvu.commandHandler.ListenQuotesCommandHandler
import com.dorledor.tradingViewChart.fullScreenChart.mvu.commandHandler.SetFullScreenChartChartTypeCommandHandler
import com.dorledor.tradingViewChart.sheet.ChartSheet
import com.dorledor.tradingViewChart.sheet.ChartSheetAnalyticsObserver
import com.dorledor.tradingViewChart.sheet.ChartSheetViewModel
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetEffectHandler
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetEvent
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetState
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetUiEvent
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetUpdate
import com.dorledor.tradingViewChart.sheet.mvu.commandHandler.ChartSheetCommandHandler
import com.dorledor.tradingViewChart.ui.ChartUiType
import com.dorledor.tradingViewChart.ui.Fbs2FullChartViewModel
import com.dorledor.tradingViewChart.ui.Fbs2LiteChartViewModel
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.tradingView.models.TradingViewChartType
import com.dorledor.utils.tradingView.models.TradingViewConfiguration.Resolution
import com.pellaza.archBase.network.status.INetworkStatusListener
import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.di.NavControllersHolder
import dev.olshevski.navigation.reimagined.navController
import com.pellaza.uikit.preview.FbsPreviewTheme
import io.grpc.okhttp.OkHttpChannelBuilder
import kotlinx.coroutines.cancel
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chart's full-screen screen and sheet through the program's own view models, bridge and page. */
@RunWith(RobolectricTestRunner::class)
class ChartJobsTest {

    /**
     * Compose host under Robolectric; each test calls setContent at most once.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * JUnit makes a new instance for every test, so each test gets its own backend, channel and
     * fixtures, which stop tears down.
     */
    private val backend = BackendStandIn.start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One storage backs both the settings repo and the candles endpoints; both sheets in the
     * restore test read it through the same ChartSettingsRepo.
     */
    private val storage = Fbs2UtilsModule().run { provideStorage(provideSharedPreferences(app), provideGson()) }
    private val settings = ChartSettingsRepo(storage, Json)
    /**
     * A plain-text gRPC channel to the backend's port; the quotes stream, and with it the
     * full-screen screen's quote listening, runs over it.
     */
    private val channel = OkHttpChannelBuilder.forAddress(backend.host, backend.grpcPort).usePlaintext().build()
    /**
     * The network status provider ignores every listener, so the stream never hears of a status
     * change.
     */
    private val quotes = QuotesModule().provideQuotesStreamManager(channel, object : INetworkStatusProvider {
        override fun addListener(listener: INetworkStatusListener) = Unit
    })
    /**
     * Only event names are kept, not their params; the restore test expects exactly one name.
     */
    private val tracked = mutableListOf<String>()
    private val tracker = object : Tracker {
        override fun setUserId(userId: String?) = Unit
        override fun trackEvent(event: AnalyticsEvent) = Unit
        override fun trackEvent(name: String, params: Map<String, Any?>) { tracked += name }
    }
    private val toaster = silentToaster

    /**
     * Lazy, so a user is registered and requests are signed only in tests that build a chart view
     * model; the restore test never touches it.
     */
    private val candles by lazy {
        // Registers a fresh user directly in the backend's state under the next free id, then has
        // issueTokens make an access token for it, passing 3600.
        val user = User(backend.state.nextId(), "chart@example.com", "Secret123", "GB").also { backend.state.users[it.id] = it }
        val token = backend.state.issueTokens(user, 3600).access
        // Retrofit is built for the backend's endpoints and this token, so candle requests go out
        // authorised.
        val retrofit = appRetrofit(backend.stageEndpoints(storage), token)
        Fbs2TradingViewRepo(storage, CandlesRepo(retrofit.create(CandlesApi::class.java)), quotes)
    }
    /**
     * One module instance supplies the web view holders and chart controllers for both chart
     * tests.
     */
    private val module = Fbs2ChartModule()

    /** An owner holding the given view models, which the screens' hiltViewModel calls find as Hilt would make them. */
    private fun owner(vararg viewModels: ViewModel) = object : ViewModelStoreOwner {
        // Each owner gets its own empty store, which the test that made it clears at the end.
        override val viewModelStore = ViewModelStore()
    }.also { owner ->
        val provider = ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = viewModels.first(modelClass::isInstance) as T
        })
        // Puts each model into the store up front, under its own class's default key. A later
        // lookup for that exact class returns the stored object without asking any factory, which
        // is how the screens' view model calls find these instances.
        viewModels.forEach { provider[it.javaClass] }
    }

    /**
     * The sheet reads both its analytics context and screen from saved state as markets. A fresh
     * holder is used when the test does not check navigation.
     */
    private fun sheet(nav: NavControllersHolder = NavControllersHolder()) = ChartSheetViewModel(
        SavedStateHandle(mapOf("key_analytics_context" to "markets", "key_analytics_screen" to "markets")),
        ChartSheetUpdate(),
        ChartSheetCommandHandler(settings),
        ChartSheetAnalyticsObserver(tracker),
        ChartSheetEffectHandler(toaster, nav),
    )

    @After
    fun stop() {
        // Closes the channel first, then stops the backend that serves it.
        channel.shutdownNow()
        backend.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        // Polls done up to 400 times, idling the main looper and sleeping 10 ms between tries,
        // which is roughly 4 s plus idling before it fails with timed out. A condition that is
        // already true returns at once without idling. The sleep gives work on other threads, such
        // as Dispatchers.IO, time to finish.
        repeat(400) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        error("timed out")
    }

    @Test
    fun theFullScreenChartSendsTypeAndResolutionToThePage() {
        // The screen reads its symbol, digits and starting resolution from saved state: here
        // XAUUSD, 2 and one minute.
        val screen = FullScreenChartViewModel(
            SavedStateHandle(mapOf("instrument_symbol" to "XAUUSD", "digits" to 2, "selected_resolution" to Resolution.MINUTE_1)),
            FullScreenChartUpdate(),
            InitFullScreenChartCommandHandler(settings),
            ListenQuotesCommandHandler(quotes),
            SetFullScreenChartChartTypeCommandHandler(settings),
            FullScreenChartEffectHandler(NavControllersHolder()),
        )
        // Pairs the module's full web view holder with a controller that fetches candles through
        // the lazily built repo, so the test user is registered at this point.
        val chart = Fbs2FullChartViewModel(module.provideFullTradingWebViewHolder(), module.provideFullChartController(candles))
        val owner = owner(screen, chart)

        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                FbsPreviewTheme(darkTheme = false) { FullScreenChartDestination("XAUUSD", Resolution.MINUTE_1, 2).Content() }
            }
        }
        // Waits for composition so the controller has its web view and bridge before the test
        // reads them.
        compose.waitForIdle()
        val controller = chart.chartController
        // The controller holds its web view through a weak reference; both !! throw at once if no
        // view is attached or it has already been collected.
        val webView = controller.webViewRef!!.get()!!
        assertEquals("file:///android_asset/charting_library/index.html", shadowOf(webView).lastLoadedUrl)
        webView.context.assets.open("charting_library/index.html").close()   // the page is in the app's assets
        // The bridge registered for the page's scripts under JsTradingViewBridge must be the very
        // object the controller holds.
        assertSame(controller.bridge, shadowOf(webView).getJavascriptInterface("JsTradingViewBridge"))
        val page = mutableListOf<String>()
        val bridge = controller.bridge!!
        val evaluate = bridge.jsEvaluator!!
        // Wraps the evaluator so each script is recorded and then passed on to the original,
        // leaving what the page receives unchanged.
        bridge.jsEvaluator = { page += it; evaluate(it) }

        // Clicking the 5m label must produce a setResolution call carrying the same label.
        compose.onNodeWithText("5m").performClick()
        compose.waitForIdle()
        // The recorded list is the failure message, so a miss shows every script that was sent.
        assertTrue(page.toString(), "window.tvWidget.activeChart().setResolution('5m')" in page)

        // the toolbar's first control opens the chart types; a type chosen there is saved and drawn
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        // Picking Line reaches the page as chart type 2.
        compose.onNodeWithText("Line").performClick()
        compose.waitForIdle()
        assertTrue(page.toString(), "window.tvWidget.activeChart().setChartType(2)" in page)
        idleUntil { settings.chartType.value == TradingViewChartType.Line(null) }   // the store saves it on Dispatchers.IO

        // Cancels the controller's coroutines. Clearing the store then runs each view model's
        // onCleared before the test ends.
        controller.cancel()
        owner.viewModelStore.clear()
    }

    @Test
    fun theChartSheetOpensTheChartFullScreenAtItsResolution() {
        // A real navigation controller with an empty back stack, so whatever the sheet pushes ends
        // up as the last entry.
        val nav = NavControllersHolder().apply { regularNavController = navController<RegularDestination>(emptyList()) }
        // A lite chart for the sheet, built from the module's lite holder and lite controller.
        val lite = Fbs2LiteChartViewModel(module.provideLiteTradingWebViewHolder(), module.provideLiteChartController(candles))
        val owner = owner(sheet(nav), lite)
        // Set by the sheet's height callback, which is the seventh argument to ChartSheet.
        var height = 0.dp
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                FbsPreviewTheme(darkTheme = false) {
                    ChartSheet("XAUUSD", "Gold", 2, Modifier, true, {}, { height = it }, "markets", "markets")
                }
            }
        }
        // Tapping the current resolution, 1m, opens the list. There, 5 minutes picks MINUTE_5
        // before the full-screen button is pressed.
        compose.onNodeWithText("1m").performClick()
        compose.onNodeWithText("5 minutes").performClick()
        compose.onNodeWithContentDescription("Full screen").performClick()
        compose.waitForIdle()

        // The cast throws if the last entry is any other destination.
        val fullScreen = nav.regularNavController.backstack.entries.last().destination as FullScreenChartDestination
        assertEquals(listOf("XAUUSD", Resolution.MINUTE_5, 2), listOf(fullScreen.instrumentSymbol, fullScreen.resolution, fullScreen.digits))
        // By the time the composition settled, the sheet had reported a height of 200 dp.
        assertEquals(200.dp, height)
        lite.chartController.cancel()
        owner.viewModelStore.clear()
    }

    /**
     * A sheet built over the shared settings picks Area, opens the resolution list, picks fifteen
     * minutes and reports a size of 321.4.
     */
    @Test
    fun theChartSheetOpensNextTimeWithTheTypeResolutionAndHeightLastChosen() {
        val first = sheet()
        first.store.dispatch(ChartSheetUiEvent.ChartTypeClicked(ChartUiType.Area))
        first.store.dispatch(ChartSheetUiEvent.ResolutionSheetShown)
        first.store.dispatch(ChartSheetUiEvent.ResolutionClicked(Resolution.MINUTE_15))
        first.store.dispatch(ChartSheetUiEvent.ChartSizeChanged(321.4f))
        // The size of 321.4 ends up stored as 321. The test polls until the repo holds both this
        // height and the fifteen-minute resolution.
        idleUntil { settings.availableChartHeight == 321 && settings.resolution.value == Resolution.MINUTE_15 }
        // Across these four dispatches the tracker received one event name, screen_view.
        assertEquals(listOf("screen_view"), tracked)

        // A second sheet over the same settings repo; RestoreSettings makes it read the values the
        // first one saved.
        val next = sheet()
        next.store.dispatch(ChartSheetEvent.RestoreSettings)
        // Restoring completes asynchronously, so the test waits for the type before checking the
        // whole state.
        idleUntil { next.store.state.value.type == ChartUiType.Area }
        // The restored state holds height 321, Area and fifteen minutes.
        assertEquals(ChartSheetState(321, ChartUiType.Area, Resolution.MINUTE_15), next.store.state.value)
    }
}
