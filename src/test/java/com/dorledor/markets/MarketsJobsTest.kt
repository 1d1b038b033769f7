package com.dorledor.markets

import com.dorledor.funds.stageEndpoints
import com.dorledor.funds.appRetrofit
import com.dorledor.funds.tariffSerializers
import backend.BackendStandIn
import backend.User
import com.dorledor.accounts.api.IAccountsApi
import com.dorledor.accounts.repository.AccountsFilter
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.di.Fbs2UtilsModule
import com.dorledor.chart.repo.Fbs2TradingViewRepo
import com.dorledor.chart.repo.toCandleUpdates
import com.dorledor.data.candlestick.models.TimeFrame
import com.dorledor.data.quotes.model.Quote
import com.dorledor.utils.tradingView.models.TradingViewCandleData
import java.math.BigDecimal
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.flow.flowOf
import com.dorledor.data.candlestick.api.CandlesApi
import com.dorledor.data.candlestick.repo.CandlesRepo
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.api.MarketsApi
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.data.quotes.di.QuotesModule
import com.dorledor.markets.main.mvu.MarketsCommand
import com.dorledor.markets.mt5required.Mt5RequiredAlertAnalyticsObserver
import com.dorledor.markets.mt5required.Mt5RequiredAlertViewModel
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertEffectHandler
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertUiEvent
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertUpdate
import com.dorledor.markets.mt5required.mvu.commandHandlers.Mt5RequiredAlertListenAccountsCommandHandler
import com.dorledor.markets.main.mvu.MarketsUpdate
import com.dorledor.markets.main.mvu.commandHandler.MarketsQuotesCommandHandler
import com.dorledor.markets.main.mvu.commandHandler.MarketsToggleFavouriteCommandHandler
import com.dorledor.markets.main.mvu.commandHandler.toInstrumentUi
import com.dorledor.markets.search.mvu.InstrumentSearchCommand
import com.dorledor.markets.search.mvu.InstrumentSearchEvent
import com.dorledor.markets.search.mvu.commandHandler.InstrumentSearchCommandHandler
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent
import kotlinx.coroutines.withTimeout
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.lce.LceState
import com.pellaza.authData.token.models.TokenModel
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.utils.analytics.Tracker
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import dev.olshevski.navigation.reimagined.navController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf
import com.pellaza.authData.token.tokenHolder.AuthTokenHolder
import io.grpc.okhttp.OkHttpChannelBuilder
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import com.pellaza.archBase.helpers.ResourcesInteractorImpl
import com.pellaza.archBase.helpers.withPrefix
import com.pellaza.archBase.lce.getContentOrNull
import com.pellaza.bloomreach.BloomreachSender
import com.pellaza.bloomreach.BloomreachTracker
import com.pellaza.notifications.push.IPushManager
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.accounts.extensions.getDownloadUrl
import com.dorledor.chart.repo.ChartSettingsRepo
import com.dorledor.markets.instrument.InstrumentDestination
import com.dorledor.markets.main.MarketsAnalyticsObserver
import com.dorledor.markets.main.MarketsSettingsRepo
import com.dorledor.markets.main.MarketsViewModel
import com.dorledor.markets.main.mvu.MarketsEffectHandler
import com.dorledor.markets.main.mvu.commandHandler.MarketsBannersCommandHandler
import com.dorledor.markets.main.mvu.commandHandler.MarketsListenFavouriteStateCommandHandler
import com.dorledor.markets.main.mvu.commandHandler.MarketsLoadFavoritesCommandHandler
import com.dorledor.markets.main.mvu.commandHandler.MarketsSetOnboardingDataCommandHandler
import com.dorledor.markets.main.mvu.commandHandler.MarketsSettingsCommandHandler
import com.dorledor.markets.mt5required.Mt5RequiredAlertDestination
import com.dorledor.markets.search.InstrumentSearchAnalyticsObserver
import com.dorledor.markets.search.InstrumentSearchViewModel
import com.dorledor.markets.search.mvu.InstrumentSearchEffectHandler
import com.dorledor.markets.search.mvu.InstrumentSearchUiEvent
import com.dorledor.markets.search.mvu.InstrumentSearchUpdate
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.verification.common.repo.IVerificationRepo
import com.dorledor.verification.common.repo.VerificationTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import com.pellaza.archBase.network.status.INetworkStatusListener
import com.pellaza.archBase.network.status.INetworkStatusProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The markets jobs through the program's own repositories, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MarketsJobsTest {

    private val backend = BackendStandIn.start()
    private val user = User(backend.state.nextId(), "trader@example.com", "Secret123", "GB").also { backend.state.users[it.id] = it }
    private val account = backend.state.createAccount(user, true, "USD", "stand", 100, false, 0)
    /**
     * Only the access token is kept; it is the one appRetrofit attaches to the app's requests.
     */
    private val token = backend.state.issueTokens(user, 3600).access

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One storage object is shared by the chart, banner and search handlers, so what one view
     * model saves is seen by the next one built in the same test.
     */
    private val storage = Fbs2UtilsModule().run { provideStorage(provideSharedPreferences(app), provideGson()) }
    private val retrofit = appRetrofit(backend.stageEndpoints(storage), token, tariffSerializers)
    private val resources = ResourcesInteractorImpl(app)
    private val marketsRepo = MarketsRepo(retrofit.create(MarketsApi::class.java))
    /**
     * Every account passes the filter, and the forced fetch runs blocking at construction so the
     * selected account already exists when a view model reads it.
     */
    private val accountsRepo = AccountsRepo(
        retrofit.create(IAccountsApi::class.java), AuthTokenHolder().apply { setToken(TokenModel(userId = user.id)) }, AccountsFilter { true },
    ).also { runBlocking { it.getAccounts(forced = true) } }

    private val channel = OkHttpChannelBuilder.forAddress("localhost", backend.grpcPort).usePlaintext().build()

    /**
     * A new quotes stream manager per call, each on the shared channel; the network status
     * provider never calls its listeners, so no manager hears of connectivity changes.
     */
    private fun quotes() = QuotesModule().provideQuotesStreamManager(channel, object : INetworkStatusProvider {
        override fun addListener(listener: INetworkStatusListener) = Unit
    })

    /** The app's outward interfaces (contracts, toaster, tracker) answering nothing. */
    private inline fun <reified T> silent(): T =
        java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
    /**
     * Every call on this proxy returns null, so navigation asked of the markets contract goes
     * nowhere.
     */
    private val contract = silent<MarketsContract>()
    /**
     * Both controllers start with empty back stacks, so tests can read the last entry to see where
     * an effect navigated.
     */
    private val nav = NavControllersHolder().apply {
        regularNavController = navController(emptyList())
        bottomSheetNavController = navController(emptyList())
    }
    /**
     * Every target reads as verified, so no test here is stopped by a verification step.
     */
    private val verification = object : IVerificationRepo {
        override fun isVerified(target: VerificationTarget) = true
        override fun observeStatus(target: VerificationTarget) = MutableStateFlow(true)
        override fun getLastSuccess() = Result.Success(true)
    }

    /** The screens' view models, cleared after each test as their screens would be. */
    private val viewModels = ViewModelStore()
    /**
     * ViewModelStore.put clears any view model already held under the same key, and clear in stop
     * clears every one kept.
     */
    private fun <T : ViewModel> T.kept() = also { viewModels.put(it.toString(), it) }

    /** The Trade tab's view model as the app joins it. */
    private fun markets() = MarketsViewModel(
        MarketsUpdate(),
        MarketsSettingsCommandHandler(marketsRepo, accountsRepo, MarketsSettingsRepo(), verification, resources),
        MarketsQuotesCommandHandler(quotes(), accountsRepo),
        MarketsToggleFavouriteCommandHandler(resources, accountsRepo, marketsRepo),
        MarketsListenFavouriteStateCommandHandler(marketsRepo),
        MarketsLoadFavoritesCommandHandler(resources, accountsRepo, marketsRepo),
        MarketsBannersCommandHandler(accountsRepo, storage, resources),
        MarketsSetOnboardingDataCommandHandler(contract),
        SavedStateHandle(),
        MarketsAnalyticsObserver(silent(), ChartSettingsRepo(storage, Json), BloomreachTracker(storage, BloomreachSender(app))),
        MarketsEffectHandler(nav, contract, silent(), IPushManager.doNothing),
        TradingOnboardingUiContract.STUB,
        AccountSettingsOnboardingUiContract.STUB,
    ).kept().also { vm -> CoroutineScope(Dispatchers.Unconfined).launch { vm.store.effects.collect(vm.effectHandler::handleEffect) } }

    /**
     * Unlike markets(), nothing collects this view model's effects, so tests take them from
     * store.effects and hand them to the effect handler themselves.
     */
    private fun search() = InstrumentSearchViewModel(
        InstrumentSearchUpdate(), InstrumentSearchCommandHandler(marketsRepo, accountsRepo, resources, storage),
        InstrumentSearchAnalyticsObserver(silent()), InstrumentSearchEffectHandler(silent(), nav),
    ).kept()

    /** Runs the main looper until [done] holds, as the app's main thread would. */
    private fun idleUntil(done: () -> Boolean) {
        // Each round checks done first, then runs the tasks due on the main looper and sleeps 10
        // ms so background coroutines and gRPC threads can post; 3000 rounds make about 30 s of
        // sleep before it fails.
        repeat(3000) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        error("timed out")
    }

    /**
     * Null until the folder's LCE holds content, which lets idleUntil wait on it; a folder never
     * requested has no entry at all.
     */
    private fun MarketsViewModel.folder(id: InstrumentFolderId) = store.state.value.folderInstrumentsLce[id]?.getContentOrNull()

    /** The Trade tab loaded with its first folder selected. */
    private fun loaded() = markets().also { vm -> idleUntil { vm.folder(InstrumentFolderId("forex")) != null } }

    /**
     * Order matters: clearing the view models cancels their scopes before the looper is drained,
     * and the channel is shut before the backend it talks to stops.
     */
    @After
    fun stop() {
        viewModels.clear()
        // What the test left for the main thread (a navigation's snapshot notice) runs before Robolectric drops the looper's queue
        shadowOf(Looper.getMainLooper()).idle()
        channel.shutdownNow()
        backend.stop()
    }

    @Test
    fun theChartGetsTheCandlesOfTheRecordedPrices() = runBlocking {
        val chart = Fbs2TradingViewRepo(storage, CandlesRepo(retrofit.create(CandlesApi::class.java)), quotes())
        val result = chart.getCandles("XAUUSD", "1m", 0, 0, 10, true)
        assertTrue(result.candles.isNotEmpty())
        val last = result.candles.last()
        assertTrue(last.low <= last.close && last.close <= last.high)
        // the page's server time is the last candle that the live bars poll
        val bars = launch(Dispatchers.IO) { chart.observeBars("1m", 15_000L, "XAUUSD").toList() }
        assertTrue(withTimeout(10_000) { chart.initialize() } != null)
        // runBlocking waits for its children, so without this cancel the test would never end.
        bars.cancel()
    }

    @Test
    fun weeklyAndMonthlyBarsStartANewCandleOnlyWhenTheWeekOrMonthEnds() = runBlocking {
        val chart = Fbs2TradingViewRepo(storage, CandlesRepo(retrofit.create(CandlesApi::class.java)), quotes())
        // Seeds the chart's last candle at start with flat prices, feeds one quote through
        // toCandleUpdates for frame and returns the time of the first update, which is the start
        // of the candle that quote landed in.
        suspend fun barAfter(start: Long, frame: TimeFrame): Long {
            chart.lastCandle = TradingViewCandleData(start, 1.0, 1.0, 1.0, 1.0)
            return flowOf(Quote(InstrumentSymbol("XAUUSD"), BigDecimal.TEN, BigDecimal.ONE)).toCandleUpdates(chart, 0, frame).first()!!.time
        }
        val day = 86_400_000L
        // Today at midnight UTC, as whole days since the epoch times one day.
        val today = System.currentTimeMillis() / day * day
        // today / day is the day index; (index + 3) % 7 is the number of days since Monday, e.g.
        // index 4 gives (4 + 3) % 7 = 0 and index 0 gives 3, so subtracting that many days lands
        // on this week's Monday.
        val monday = today - (today / day + 3) % 7 * day   // the epoch's first day was a Thursday
        // A candle that already started this Monday stays the current one.
        assertEquals(monday, barAfter(monday, TimeFrame.WEEK))
        // A candle from the Monday before is closed by a quote in this week, and the new one
        // starts on this Monday.
        assertEquals(monday, barAfter(monday - 7 * day, TimeFrame.WEEK))
        // today is midnight UTC, so setting the day of month to 1 in a UTC calendar gives midnight
        // of the month's first day.
        val month = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = today; set(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
        assertEquals(month, barAfter(month, TimeFrame.MONTH))
    }

    @Test
    fun theFoldersListTheirInstrumentsWithLivePrices() {
        val vm = loaded()
        with(vm.store.state.value) {
            // Folders come back in this order with favourites last, and the first one is selected
            // when the tab opens.
            assertEquals(listOf("forex", "metals", "crypto", "favorites"), folders.map { it.id.value })
            assertEquals(InstrumentFolderId("forex"), selectedFolder.getContentOrNull()?.id)
        }
        val first = vm.folder(InstrumentFolderId("forex"))!!.map { it.ticker }
        assertEquals(listOf("EURUSD", "GBPUSD", "USDJPY", "EURJPY"), first)

        // folders[1] is metals; VisibleInstruments 0..1 marks its two rows as on screen.
        vm.store.send(MarketsUiEvent.FolderClicked(vm.store.state.value.folders[1]))
        vm.store.send(MarketsUiEvent.VisibleInstruments(0..1))
        fun goldBid() = vm.folder(InstrumentFolderId("metals"))!!.first { it.ticker == "XAUUSD" }.priceBid
        val listed = goldBid()
        // Waits for a live quote to replace the price shown when the folder loaded.
        idleUntil { goldBid() != listed }
        // The shown bid is formatted text; keeping only digits and the dot turns, for instance,
        // "$2,345.60" into 2345.60.
        val bid = goldBid().filter { it.isDigit() || it == '.' }.toBigDecimal()
        assertTrue(backend.state.market["XAUUSD"]!!.history.any { it.second.compareTo(bid) == 0 })
        assertEquals(listOf("XAUUSD", "XAGUSD"), vm.folder(InstrumentFolderId("metals"))!!.map { it.ticker })
    }

    @Test
    fun favouritesAreAddedListedAndRemoved() {
        val vm = loaded()
        val euro = vm.folder(InstrumentFolderId("forex"))!!.first { it.ticker == "EURUSD" }
        // The toggle reaches the backend; the test waits for the account's favourites list there.
        vm.store.send(MarketsUiEvent.FavouriteToggleClicked(euro))
        idleUntil { backend.state.favorites[account.id] == listOf("EURUSD") }

        // The last folder is favourites, so clicking it loads the list just saved.
        vm.store.send(MarketsUiEvent.FolderClicked(vm.store.state.value.folders.last()))
        idleUntil { vm.folder(InstrumentFolderId.FAVORITES)?.map { it.ticker } == listOf("EURUSD") }
        val saved = vm.folder(InstrumentFolderId.FAVORITES)!!.single()
        assertTrue(saved.isFavourite)

        // Toggling the listed item again removes it; the UI and the backend are waited on
        // separately since each updates on its own.
        vm.store.send(MarketsUiEvent.FavouriteToggleClicked(saved))
        idleUntil { vm.folder(InstrumentFolderId.FAVORITES)?.isEmpty() == true }
        idleUntil { backend.state.favorites[account.id].isNullOrEmpty() }
    }

    @Test
    fun searchFindsInstrumentsAndKeepsTheRecentOnes() {
        val vm = search()
        idleUntil { vm.store.state.value.found.size == backend.state.market.instruments.size }
        vm.store.send(InstrumentSearchUiEvent.SetSearchText("gold"))
        // "gold" is not in the ticker XAUUSD, yet it is the single hit, so the search matches more
        // than ticker text.
        idleUntil { vm.store.state.value.found.map { it.ticker } == listOf("XAUUSD") }

        // The Unconfined async subscribes to effects at once, before the click is sent, so the
        // first effect cannot be missed.
        val opened = CoroutineScope(Dispatchers.Unconfined).async { vm.store.effects.first() }
        vm.store.send(InstrumentSearchUiEvent.InstrumentClicked(vm.store.state.value.found.single()))
        idleUntil { opened.isCompleted }
        // The handler pushes the instrument onto the regular back stack, which the next line
        // reads.
        vm.effectHandler.handleEffect(opened.getCompleted())
        assertEquals("XAUUSD", (nav.regularNavController.backstack.entries.last().destination as InstrumentDestination).symbol)

        // the search opened again lists the instrument it was left for above all instruments (it reads them once, when it starts)
        idleUntil { storage.withPrefix("instrument_search_").restoreList(String::class.java, "previousFoundTickers").orEmpty().isNotEmpty() }
        // A second search view model on the same storage.
        val again = search()
        idleUntil { again.store.state.value.previousFound.map { it.ticker } == listOf("XAUUSD") }
    }

    @Test
    fun anMt4AccountIsSentToMetaTraderOrItsDownload() {
        account.platform = "mt4"
        runBlocking { accountsRepo.getAccounts(forced = true) }
        val vm = loaded()
        // On a MetaTrader 4 account the favourite toggle opens the notice sheet instead of saving,
        // as the next lines check.
        vm.store.send(MarketsUiEvent.FavouriteToggleClicked(vm.folder(InstrumentFolderId("forex"))!!.first()))
        idleUntil { nav.bottomSheetNavController.backstack.entries.isNotEmpty() }
        val notice = nav.bottomSheetNavController.backstack.entries.last().destination as Mt5RequiredAlertDestination
        assertTrue(notice.isFromFavorites)
        assertTrue(backend.state.favorites[account.id].isNullOrEmpty())

        fun goToMetaTrader(): String {
            // The sheet's view model reads is_from_favorites from its saved state, taken here from
            // the notice's destination.
            val sheet = Mt5RequiredAlertViewModel(
                Mt5RequiredAlertUpdate(), Mt5RequiredAlertAnalyticsObserver(silent()), Mt5RequiredAlertListenAccountsCommandHandler(accountsRepo),
                Mt5RequiredAlertEffectHandler(app, nav, contract), accountsRepo, SavedStateHandle(mapOf("is_from_favorites" to notice.isFromFavorites)),
            ).kept()
            val effect = CoroutineScope(Dispatchers.Unconfined).async { sheet.store.effects.first() }
            sheet.store.send(Mt5RequiredAlertUiEvent.GoToMT4Clicked)
            idleUntil { effect.isCompleted }
            sheet.effectHandler.handleEffect(effect.getCompleted())
            // nextStartedActivity takes the intent off Robolectric's started-activity list, so
            // each call sees only its own start.
            return shadowOf(app).nextStartedActivity.dataString!!
        }
        // With activity checking off, Robolectric starts the metatrader4 link whether or not
        // anything resolves it.
        assertEquals("metatrader4://account?login=${account.login}&server=localhost", goToMetaTrader())
        // without MetaTrader installed, its download page opens
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(
            android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(accountsRepo.selectedAccountFlow.value.getDownloadUrl())),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "Browser" } },
        )
        assertTrue(goToMetaTrader().startsWith("https://download.mql5.com/cdn/mobile/mt4/"))
    }

    @Test
    fun theMt4BannerClosedForAnAccountStaysClosedWhenTheTabOpensAgain() {
        account.platform = "mt4"
        runBlocking { accountsRepo.getAccounts(forced = true) }
        val vm = loaded()
        idleUntil { vm.store.state.value.banners.isNotEmpty() }
        // A MetaTrader 4 account shows exactly one banner here, the one closed.
        vm.store.send(MarketsUiEvent.CloseBanner(vm.store.state.value.banners.single().id))
        idleUntil { vm.store.state.value.banners.isEmpty() }

        // A fresh Trade tab on the same storage and repositories starts without the banner once
        // its forex folder has loaded.
        assertTrue(loaded().store.state.value.banners.isEmpty())
    }
}
