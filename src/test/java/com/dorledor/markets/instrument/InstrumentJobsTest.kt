package com.dorledor.markets.instrument

import com.dorledor.funds.silentToaster
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.chart.repo.ChartSettingsRepo
import com.dorledor.data.candlestick.models.CandleHistoryResponse
import com.dorledor.data.candlestick.models.HighLowResponse
import com.dorledor.data.candlestick.repo.ICandlesRepo
import com.dorledor.data.candlestick.repo.request.GetCandleHistoryRequest
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.quotes.di.QuotesModule
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.data.trading.repo.TradingStreamRepo
import com.dorledor.data.trading.utils.OrderXErrorParser
import com.dorledor.markets.MarketsContract
import com.dorledor.markets.instrument.mvu.InstrumentEffect
import com.dorledor.markets.instrument.mvu.InstrumentEffectHandler
import com.dorledor.markets.instrument.mvu.InstrumentUpdate
import com.dorledor.markets.instrument.mvu.commandHandler.*
import com.dorledor.positions.PositionsBackend
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.verification.common.repo.IVerificationRepo
import com.dorledor.verification.common.repo.VerificationTarget
import com.dorledor.app.di.Fbs2NetworkModule
import com.dorledor.app.di.Fbs2UtilsModule
import com.pellaza.archBase.common.Result
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.coreNetwork.di.CoreNetworkModule
import io.grpc.ManagedChannelBuilder
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class InstrumentJobsTest {

    private val env = PositionsBackend()
    private val channel = ManagedChannelBuilder.forAddress(env.backend.host, env.backend.grpcPort).usePlaintext().build()
    /**
     * Read on every call of the verification repository below, so setting it false changes what
     * later checks see.
     */
    private var verified = true

    @After
    fun stop() {
        channel.shutdownNow()
        env.stop()
    }

    /** The instrument screen's view model as the app joins it, for EURUSD opened on the buy side. */
    private fun screen(): InstrumentViewModel {
        val app = RuntimeEnvironment.getApplication()
        val utils = Fbs2UtilsModule()
        val storage = utils.provideStorage(utils.provideSharedPreferences(app), utils.provideGson())
        val json = CoreNetworkModule().provideKotlinXSerializationJson(emptySet())
        val net = Fbs2NetworkModule().provideNetworkStatusProvider(app)
        // Quotes and trading streams share the channel and the app's network status provider.
        val quotes = QuotesModule().provideQuotesStreamManager(channel, net)
        val streams = TradingStreamManager(net, TradingStreamRepo(channel), storage)
        // Free and required margin come from this manager, joined from accounts, markets, quotes
        // and trade streams.
        val metrics = FinancialMetricsManager(env.accountsRepo, env.marketsRepo, quotes, streams)
        val charts = ChartSettingsRepo(storage, json)
        val verification = object : IVerificationRepo {
            override fun isVerified(target: VerificationTarget) = verified
            override fun observeStatus(target: VerificationTarget) = MutableStateFlow(verified)
            // getLastSuccess answers null, as if no check had succeeded yet.
            override fun getLastSuccess(): Result.Success<Boolean>? = null
        }
        // the stand-in's candles belong to the chart's tests; here the high/low block stays in its error state
        val candles = object : ICandlesRepo {
            override suspend fun getCandleHistory(request: GetCandleHistoryRequest): Result<CandleHistoryResponse> = Result.Fail(IllegalStateException())
            override suspend fun getHighLow(accountId: Long, symbol: String): Result<HighLowResponse> = Result.Fail(IllegalStateException())
        }
        val res = env.resources
        val accounts = env.accountsRepo
        val parser = OrderXErrorParser(json)
        // The saved state carries the symbol, the ticker and the buy side the screen opens with.
        return InstrumentViewModel(
            SavedStateHandle(mapOf(
                InstrumentViewModel.KEY_INSTRUMENT_SYMBOL to InstrumentSymbol("EURUSD"),
                InstrumentViewModel.KEY_INSTRUMENT_TICKER to "EURUSD",
                InstrumentViewModel.KEY_IS_FROM_SELL to false,
            )),
            InstrumentUpdate(),
            InitInstrumentCommandHandler(accounts, env.marketsRepo, res, charts, verification),
            SetFavoriteCommandHandler(res, accounts, env.marketsRepo),
            ListenQuotesCommandHandler(quotes),
            SetChartTypeCommandHandler(charts),
            SetChartResolutionCommandHandler(charts),
            LoadHighLowCommandHandler(accounts, candles),
            ListenFreeMarginCommandHandler(metrics),
            ListenRateQuotesCommandHandler(quotes, metrics, accounts),
            CalculateRequiredMarginCommandHandler(accounts, metrics),
            ValidateVolumeCommandHandler(res),
            ValidateRateCommandHandler(res),
            ValidateCloseAtLossCommandHandler(res, accounts, metrics),
            ValidateCloseAtProfitCommandHandler(res, accounts, metrics),
            OpenPositionCommandHandler(res, accounts, env.tradingRepo, streams, parser),
            OpenPendingOrderCommandHandler(res, accounts, env.tradingRepo, streams, parser),
            ListenAccountsCommandHandler(accounts),
            InstrumentAnalyticsObserver(env.tracker, charts),
            InstrumentEffectHandler(NavControllersHolder(), markets, toaster, object : InstrumentContract { override fun release() { opened += "positions" } }, res),
            TradingOnboardingUiContract.STUB,
            AccountSettingsOnboardingUiContract.STUB,
        )
    }

    /**
     * Declared below screen() but set at construction, before any test calls screen(); it lists,
     * in order, the navigations the contracts were asked for.
     */
    private val opened = mutableListOf<String>()
    /**
     * Only the navigations tests check are recorded; the rest do nothing.
     */
    private val markets = object : MarketsContract {
        override fun openDemoDepositFromPositions() { opened += "demo deposit" }
        override fun openMarketsMain() { opened += "markets" }
        override fun openPaymentWebviewSecure() { opened += "deposit" }
        override fun openMoreWithAccountSettings() = Unit
        override fun startOnboardingIfNeeded() = Unit
        override fun updateMarketsState(state: MarketsState) = Unit
        override fun openVerificationRouter() { opened += "verification" }
    }
    private val toaster = silentToaster

    /** Runs the main looper until [done] holds; an order's outcome may take the app's 5 s stream wait. */
    private fun idleUntil(state: () -> Any? = { null }, done: () -> Boolean) {
        // Twenty seconds leaves room for that stream wait; the deadline is checked before each
        // round of looper work.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            // The failure message carries the given state, which loaded() sets to the screen's
            // whole state.
            check(System.currentTimeMillis() < deadline) { "timed out in ${state()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Throws ClassCastException while the screen is still loading or has failed.
     */
    private fun InstrumentViewModel.data() = store.state.value as InstrumentState.Data

    /** Waits for the loaded screen with a live quote, the margin of its volume and the free margin. */
    private fun loaded(): InstrumentViewModel = screen().also { vm ->
        idleUntil({ vm.store.state.value }) {
            (vm.store.state.value as? InstrumentState.Data)?.tradePageData?.let { it.requiredMargin.signum() == 1 && it.freeMargin.signum() == 1 } == true
        }
    }

    /** Sends [event] and hands the next effect to the screen's effect handler. */
    private fun InstrumentViewModel.effectOf(event: InstrumentUiEvent): InstrumentEffect {
        // The Unconfined async subscribes before the event is sent, so the effect it causes can't
        // be missed.
        val effect = CoroutineScope(Dispatchers.Unconfined).async { store.effects.first() }
        store.send(event)
        idleUntil { effect.isCompleted }
        // Handling the effect is what reaches the contracts and records into opened.
        return effect.getCompleted().also(effectHandler::handleEffect)
    }

    @Test
    fun theInstrumentScreenShowsInfoQuotesAndTheMarginOfTheVolume() {
        val vm = loaded()
        with(vm.data()) {
            assertEquals("EURUSD", title)
            assertEquals(InstrumentState.Data.InstrumentTab.TRADE, selectedTab)
            assertEquals(InstrumentState.Data.TradeType.BUY, tradePageData.tradeType)
            // Leverage is shown as a ratio, 1:N.
            assertTrue(instrumentInfo.leverage.startsWith("1:"))
            assertTrue(askChange.price.isNotEmpty() && bidChange.price.isNotEmpty())
        }
    }

    @Test
    fun aMarketBuyWithVolumeAndStopLossOpensAPositionUnlessTheAccountIsUnverified() {
        val vm = loaded()
        fun volume(text: String) = TextFieldValue(text).let {
            vm.store.send(InstrumentUiEvent.VolumeValueChanged(it))
            vm.store.send(InstrumentUiEvent.StartVolumeValidation(it))
        }
        // a volume below the instrument's 0.01 lots is refused with the minimum
        volume("0.001")
        // Waits until the error for 0.001 lots names the 0.01 minimum.
        idleUntil { "0.01" in vm.data().tradePageData.volumeError }
        volume("0.2")
        idleUntil { vm.data().tradePageData.volumeError.isEmpty() }
        // Turning on the stop-loss switch fills in a value, which the position must then carry.
        vm.store.send(InstrumentUiEvent.CloseAtLossSwitchStateChanged(true))
        idleUntil { vm.data().tradePageData.closeAtLoss.text.isNotEmpty() }

        // The click opens a market position and navigates to positions; the instrument contract's
        // release records that as "positions".
        assertEquals(InstrumentEffect.NavigateToPositions, vm.effectOf(InstrumentUiEvent.TradeActionButtonClicked))
        val position = env.backend.state.positions.values.single()
        // compareTo ignores scale, so 0.20 from the server equals 0.2.
        assertEquals(0, BigDecimal("0.2").compareTo(position.volume))
        assertEquals(0, BigDecimal(vm.data().tradePageData.closeAtLoss.text).compareTo(position.stopLoss))
        assertTrue(position.buy)

        verified = false
        // A new screen, loaded while verification answers false.
        val blocked = loaded()
        assertEquals(InstrumentEffect.NavigateToVerificationRequired, blocked.effectOf(InstrumentUiEvent.TradeActionButtonClicked))
        // The blocked click adds nothing; the earlier position stays the only one.
        assertEquals(1, env.backend.state.positions.size)
        // The first entry comes from the buy's navigation to positions, the second from the
        // blocked click's way to verification.
        assertEquals(listOf("positions", "verification"), opened)
    }

    @Test
    fun aPendingOrderIsPlacedAtTheRateOfTheSwitch() {
        val vm = loaded()
        // Turning on the rate switch seeds a rate for a pending order.
        vm.store.send(InstrumentUiEvent.RateSwitchStateChanged(true))
        idleUntil { vm.data().tradePageData.rate.text.isNotEmpty() }
        val rate = BigDecimal(vm.data().tradePageData.rate.text)

        assertEquals(InstrumentEffect.NavigateToPositions, vm.effectOf(InstrumentUiEvent.TradeActionButtonClicked))
        val order = env.backend.state.orders.values.single()
        assertEquals(0, rate.compareTo(order.price))
        // On the buy side with the rate switch on, the order is a buy limit at exactly the seeded
        // rate.
        assertEquals("ORDER_TYPE_BUY_LIMIT", order.type.name)

        // the other side gets its own rate, and the stop loss is seeded from that rate
        vm.store.send(InstrumentUiEvent.CloseAtLossSwitchStateChanged(true))
        vm.store.send(InstrumentUiEvent.TradeTypeClicked(InstrumentState.Data.TradeType.SELL))
        idleUntil { vm.data().tradePageData.tradeType == InstrumentState.Data.TradeType.SELL }
        val sell = vm.data().tradePageData
        // The expected gap is 100 plus the instrument's stops level in points, shifted by its
        // digits: a stops level of 10 with 5 digits gives 110, which is 0.00110.
        val distance = BigDecimal.valueOf(100 + sell.instrument.stopsLevel).movePointLeft(vm.data().digits)
        // For the sell the stop loss sits above the rate, so rate plus that gap must equal the
        // seeded stop loss exactly.
        assertEquals(0, (BigDecimal(sell.rate.text) + distance).compareTo(BigDecimal(sell.closeAtLoss.text)))
    }
}
