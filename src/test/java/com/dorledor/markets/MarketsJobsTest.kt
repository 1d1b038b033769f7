package com.dorledor.markets

import com.dorledor.funds.stageEndpoints
import com.dorledor.funds.appRetrofit
import backend.BackendStandIn
import backend.User
import com.dorledor.accounts.api.IAccountsApi
import com.dorledor.accounts.repository.AccountsFilter
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.di.Fbs2UtilsModule
import com.dorledor.chart.repo.Fbs2TradingViewRepo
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
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.lce.LceState
import com.pellaza.archBase.network.status.INetworkStatusListener
import com.pellaza.archBase.network.status.INetworkStatusProvider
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
    private val account = backend.state.createAccount(user, true, "USD", "standard", 100, false, 0)
    private val token = backend.state.issueTokens(user, 3600).access

    private val app = RuntimeEnvironment.getApplication()
    private val storage = Fbs2UtilsModule().run { provideStorage(provideSharedPreferences(app), provideGson()) }
    private val retrofit = appRetrofit(backend.stageEndpoints(storage), token)
    private val resources = java.lang.reflect.Proxy.newProxyInstance(IResourcesInteractor::class.java.classLoader, arrayOf(IResourcesInteractor::class.java)) { _, method, args ->
        if (method.name == "getString") app.getString(args[0] as Int) else ""
    } as IResourcesInteractor
    private val marketsRepo = MarketsRepo(retrofit.create(MarketsApi::class.java))
    private val accountsRepo = AccountsRepo(
        retrofit.create(IAccountsApi::class.java), AuthTokenHolder().apply { setToken(TokenModel(userId = user.id)) }, AccountsFilter { true },
    ).also { runBlocking { it.getAccounts(forced = true) } }

    private val channel = OkHttpChannelBuilder.forAddress("localhost", backend.grpcPort).usePlaintext().build()

    private fun quotes() = QuotesModule().provideQuotesStreamManager(channel, object : INetworkStatusProvider {
        override fun addListener(listener: INetworkStatusListener) = Unit
    })

    @After
    fun stop() {
        channel.shutdownNow()
        backend.stop()
    }

    @Test
    fun j21_theChartGetsTheCandlesOfTheRecordedPrices() = runBlocking {
        val chart = Fbs2TradingViewRepo(storage, CandlesRepo(retrofit.create(CandlesApi::class.java)), quotes())
        val result = chart.getCandles("XAUUSD", "1m", 0, 0, 10, true)
        assertTrue(result.candles.isNotEmpty())
        val last = result.candles.last()
        assertTrue(last.low <= last.close && last.close <= last.high)
    }
}
