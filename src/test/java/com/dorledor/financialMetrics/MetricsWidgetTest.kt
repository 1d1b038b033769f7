/*
 * Wires the real metrics widget view model against an accounts repo whose API returns one demo
 * account. It also uses a metrics manager whose gRPC channel points at an unused port, plus a
 * tracker and contract that record their calls. The test then drives the main looper until state
 * appears and checks the formatted money values. It toggles the widget and checks the analytics
 * event, then captures the effect of an add-funds click and passes it to the effect handler.
 * Accounts are loaded before the manager is built, and the effect collector starts before the
 * click is sent.
 */
package com.dorledor.financialMetrics

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.dorledor.accounts.api.IAccountsApi
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.AccountsResponse
import com.dorledor.accounts.repository.AccountsFilter
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.data.markets.api.MarketsApi
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.data.quotes.di.QuotesModule
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.data.trading.repo.TradingStreamRepo
import com.dorledor.financialMetrics.widget.MetricsWidgetAnalyticsObserver
import com.dorledor.financialMetrics.widget.MetricsWidgetContract
import com.dorledor.financialMetrics.widget.MetricsWidgetViewModel
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetEffect
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetEffectHandler
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetUiEvent
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetUpdate
import com.dorledor.financialMetrics.widget.mvu.commandHandler.MetricsWidgetCommandHandler
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.AnalyticsEvent
import com.google.gson.Gson
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.StorageImpl
import com.pellaza.authData.token.models.TokenModel
import com.pellaza.authData.token.tokenHolder.AuthTokenHolder
import com.pellaza.archBase.network.status.INetworkStatusListener
import com.pellaza.archBase.network.status.INetworkStatusProvider
import io.grpc.okhttp.OkHttpChannelBuilder
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account metrics widget of the selected account: balance, equity, margin; show/hide; add funds. */
@RunWith(RobolectricTestRunner::class)
class MetricsWidgetTest {

    /**
     * The Robolectric application context, used here for the widget's shared preferences.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Each method returns the value paired with its name. Any method not listed throws with its
     * name, so an unexpected API call fails the test.
     */
    private inline fun <reified T> answering(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name] ?: error("not used: ${method.name}")
        } as T

    /**
     * Runs the main looper's queued tasks every 10 ms for up to 20 seconds. It returns without
     * failing on timeout, leaving the assertion that follows to report it.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theWidgetShowsTheAccountsMoneyTogglesAndSendsADemoAccountToTheDemoTopUp() {
        // Money is given in hundredths: balance 100_000 shows as $1,000.00, equity 125_000 as
        // $1,250.00, and margin 25_000 as $250.00.
        val account = Account(
            id = 7, isDemo = true, currency = "USD", balance = 100_000,
            extras = Account.BaseAccountExtras(balance = 100_000, equity = 125_000, margin = 25_000),
        )
        val accountsRepo = AccountsRepo(
            answering<IAccountsApi>("getAccounts" to Result.Success(AccountsResponse(listOf(account), 7))),
            AuthTokenHolder().apply { setToken(TokenModel(userId = 1)) },
            AccountsFilter { true },
        )
        // The account must be in the repo before the manager and view model read the selected
        // account.
        runBlocking { accountsRepo.getAccounts(forced = true) }
        // an account without an MT5 server has no position stream: these channels stay unused
        val channel = OkHttpChannelBuilder.forAddress("localhost", 1).usePlaintext().build()
        val net = object : INetworkStatusProvider { override fun addListener(listener: INetworkStatusListener) = Unit }
        // Widget preferences go to a SharedPreferences file named "widget" through the app's
        // storage.
        val storage = StorageImpl(context.getSharedPreferences("widget", Context.MODE_PRIVATE), Gson())
        val manager = FinancialMetricsManager(
            accountsRepo,
            MarketsRepo(answering<MarketsApi>()),
            QuotesModule().provideQuotesStreamManager(channel, net),
            TradingStreamManager(net, TradingStreamRepo(channel), storage),
        )
        val opened = mutableListOf<String>()
        val tracked = mutableListOf<String>()
        // Only names passed to the name-and-params overload are recorded. Events sent as
        // AnalyticsEvent are dropped.
        val tracker = object : Tracker {
            override fun setUserId(userId: String?) = Unit
            override fun trackEvent(event: AnalyticsEvent) = Unit
            override fun trackEvent(name: String, params: Map<String, Any?>) { tracked += name }
        }
        val viewModel = MetricsWidgetViewModel(
            SavedStateHandle(mapOf(MetricsWidgetViewModel.KEY_ANALYTICS_CONTEXT_NAME to "trade", MetricsWidgetViewModel.KEY_ANALYTICS_SCREEN_NAME to "markets")),
            MetricsWidgetUpdate(),
            MetricsWidgetCommandHandler(manager, accountsRepo, storage),
            MetricsWidgetAnalyticsObserver(tracker),
            MetricsWidgetEffectHandler(object : MetricsWidgetContract {
                // show and hide record labels, so the assertion below shows which contract method
                // the effect handler chose.
                override fun show() { opened += "demo top-up" }
                override fun hide() { opened += "deposit" }
            }),
        )
        val store = viewModel.store

        // An empty equity means the manager has not yet produced metrics.
        idleUntil { store.state.value.equity.isNotEmpty() }
        with(store.state.value) {
            // Free margin is 1,250 − 250 = 1,000, floating P/L is 1,250 − 1,000 = +250, and margin
            // level is 1,250 / 250 × 100 = 500. The widget starts hidden.
            assertEquals(listOf("$1,250.00", "$250.00", "$1,000.00", "+$250.00", 500L, false),
                listOf(equity, margin, freeMargin, floatingPl, marginLevel, showWidget))
        }

        // Showing the widget is what sends the moneyWidget_viewed event, so no event is tracked
        // before this click.
        store.send(MetricsWidgetUiEvent.ToggleWidgetVisibleClick)
        idleUntil { store.state.value.showWidget }
        assertEquals(true, store.state.value.showWidget)
        assertEquals(listOf("moneyWidget_viewed"), tracked)

        // Unconfined starts the collector at once, so it is already listening when AddFundsClick
        // emits the effect.
        val effect = CoroutineScope(Dispatchers.Unconfined).async { store.effects.first() }
        store.send(MetricsWidgetUiEvent.AddFundsClick)
        idleUntil { effect.isCompleted }
        // The store only emits the effect, so the test hands it to the handler itself to reach the
        // contract.
        viewModel.effectHandler.handleEffect(effect.getCompleted())
        // A demo account's add-funds click yields the demo top-up effect, which the handler maps
        // to the contract's show.
        assertEquals(MetricsWidgetEffect.NavigateToAddDemoFunds, effect.getCompleted())
        assertEquals(listOf("demo top-up"), opened)
        channel.shutdownNow()
    }
}
