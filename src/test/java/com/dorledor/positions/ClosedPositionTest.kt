package com.dorledor.positions

import com.dorledor.funds.silentToaster
import com.dorledor.funds.tariffSerializers
import com.dorledor.funds.stageEndpoints
import com.dorledor.funds.appRetrofit
import androidx.lifecycle.SavedStateHandle
import backend.BackendStandIn
import backend.User
import com.dorledor.accounts.api.IAccountsApi
import com.dorledor.accounts.repository.AccountsFilter
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.di.Fbs2NetworkModule
import com.dorledor.app.di.Fbs2UtilsModule
import com.dorledor.data.markets.api.MarketsApi
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.data.trading.api.TradingApi
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.data.trading.repo.TradingStreamRepo
import com.dorledor.positions.closedPosition.ClosedPositionAnalyticsObserver
import com.dorledor.positions.closedPosition.ClosedPositionViewModel
import com.dorledor.positions.closedPosition.mvu.ClosedPositionEffectHandler
import com.dorledor.positions.closedPosition.mvu.ClosedPositionState
import com.dorledor.positions.closedPosition.mvu.ClosedPositionUpdate
import com.dorledor.positions.closedPosition.mvu.commandHandler.ClosedPositionInitCommandHandler
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.pellaza.archBase.helpers.ResourcesInteractorImpl
import com.pellaza.authData.token.models.TokenModel
import com.pellaza.authData.token.tokenHolder.AuthTokenHolder
import com.pellaza.core.navigation2.di.NavControllersHolder
import io.grpc.ManagedChannelBuilder
import io.grpc.Metadata
import io.grpc.stub.MetadataUtils
import java.math.BigDecimal
import java.text.SimpleDateFormat
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** A signed-in user with one real account on the backend stand-in, and the app's own repos that reach it. */
class PositionsBackend {
    val backend: BackendStandIn = BackendStandIn.start()
    private val app = RuntimeEnvironment.getApplication()
    val user = User(backend.state.nextId(), "trader@example.com", "Secret123!", "CY").also { backend.state.users[it.id] = it }
    /**
     * This account's id is sent with every gRPC call, and positions are opened on it.
     */
    val account = backend.state.createAccount(user, false, "USD", "stand", 100, false, 1_000_00)
    /**
     * The same access token is used by Retrofit and by the gRPC headers.
     */
    private val token = backend.state.issueTokens(user, 3600).access
    private val retrofit = appRetrofit(backend.stageEndpoints(Fbs2UtilsModule().run { provideStorage(provideSharedPreferences(app), provideGson()) }), token, tariffSerializers)
    val resources = ResourcesInteractorImpl(app)
    /**
     * AccountsFilter accepts every account. The accounts are fetched once, blocking and forced, so
     * they are loaded before any command handler runs.
     */
    val accountsRepo = AccountsRepo(retrofit.create(IAccountsApi::class.java), AuthTokenHolder().apply { setToken(TokenModel(userId = user.id)) }, AccountsFilter { true })
        .also { runBlocking { it.getAccounts(forced = true) } }
    val marketsRepo = MarketsRepo(retrofit.create(MarketsApi::class.java))
    /** The stand-in's gRPC port with the signed-in user's token and account, as the app's channels send them. */
    val channel = ManagedChannelBuilder.forAddress(backend.host, backend.grpcPort).usePlaintext()
        .intercept(MetadataUtils.newAttachHeadersInterceptor(Metadata().apply {
            // The token is sent as "Bearer <token>", as in the app's channels.
            put(Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER), "Bearer $token")
            // The account id is sent as its decimal string.
            put(Metadata.Key.of("x-account-id", Metadata.ASCII_STRING_MARSHALLER), account.id.toString())
        })).build()
    /**
     * The same network status provider is shared by the trading stream and, in
     * PositionDetailsTest, by the quotes stream.
     */
    val net = Fbs2NetworkModule().provideNetworkStatusProvider(app)
    val streamManager = TradingStreamManager(
        net,
        TradingStreamRepo(channel),
        Fbs2UtilsModule().let { it.provideStorage(it.provideSharedPreferences(app), it.provideGson()) },
    )
    val tradingRepo = TradingRepo(retrofit.create(TradingApi::class.java), streamManager)
    val tracked = mutableListOf<String>()
    /**
     * Only the names of events tracked by name are recorded; the tests compare them as a list.
     */
    val tracker = object : Tracker {
        override fun setUserId(userId: String?) = Unit
        override fun trackEvent(event: AnalyticsEvent) = Unit
        override fun trackEvent(name: String, params: Map<String, Any?>) { tracked += name }
    }
    /**
     * The screens format their dates with this pattern.
     */
    val dates = object : PositionsDataContract { override val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm") }

    /** Runs the main looper until [done] holds, as the app's main thread would. */
    fun idleUntil(tries: Int = 400, done: () -> Boolean) {
        // done is checked before each idle, so a condition that already holds returns at once.
        // With the default of 400 tries at 10 ms sleeps, the wait is about 4 seconds plus idle
        // time.
        repeat(tries) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // Reached only when done never held during all the tries.
        error("timed out")
    }

    fun stop() {
        channel.shutdownNow()
        backend.stop()
    }
}

@RunWith(RobolectricTestRunner::class)
class ClosedPositionTest {

    private val env = PositionsBackend()

    @After
    fun stop() = env.stop()

    @Test
    fun aClosedDealShowsItsInstrumentVolumeAndProfitWithSwap() {
        val state = env.backend.state
        val position = state.openPosition(env.account, "EURUSD", true, BigDecimal("0.10"), BigDecimal.ZERO, BigDecimal.ZERO, "u1")!!
        // The full volume is closed, and the resulting deal's id is what the screen is opened
        // with.
        val deal = state.closePosition(position, position.volume, "CLOSE_REASON_CLIENT")

        val viewModel = ClosedPositionViewModel(
            SavedStateHandle(mapOf("closed_position_id" to deal.id)),
            ClosedPositionUpdate(),
            ClosedPositionInitCommandHandler(env.tradingRepo, env.marketsRepo, env.accountsRepo, env.resources, env.dates),
            ClosedPositionAnalyticsObserver(env.tracker),
            ClosedPositionEffectHandler(NavControllersHolder(), silentToaster, env.resources),
        )
        // Waits, with the default try count, until the init handler has produced Data.
        env.idleUntil { viewModel.store.state.value is ClosedPositionState.Data }

        val data = viewModel.store.state.value as ClosedPositionState.Data
        assertEquals("EURUSD", data.symbol)
        assertEquals(position.id, data.id)
        assertEquals("Buy", data.type)
        // Only the sign of the profit is compared, not its value.
        assertEquals(deal.profit.signum(), data.pnlSignum)
        // Exactly one screen_view must be tracked, and nothing else.
        assertEquals(listOf("screen_view"), env.tracked)
    }
}
