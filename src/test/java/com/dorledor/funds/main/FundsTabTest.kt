/*
 * Builds the funds tab's view model by hand from real repositories and command handlers wired to a
 * FundsBackend, then drives one scenario through it. First the history loads as a single day. Then
 * a withdrawal that the toast listener picks up from front events appears at the top of that day.
 * Next an about click yields an effect that opens FundsAboutDestination as a bottom sheet. Last, a
 * content-block link yields an effect that opens Fbs2WebViewDestination with the same URL. State
 * is read from viewModel.store.state and effects from store.effects. Each effect is handed to
 * viewModel.effectHandler by the test, only after the matching nav controller is set on the shared
 * NavControllersHolder.
 */
package com.dorledor.funds.main

import android.content.Context
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.data.markets.api.MarketsApi
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.data.quotes.di.QuotesModule
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.data.trading.repo.TradingStreamRepo
import com.dorledor.data.transactions.api.ApiGatewayTransactionsApi
import com.dorledor.data.transactions.api.TransactionsApi
import com.dorledor.data.transactions.repo.TransactionsRepo
import com.dorledor.funds.FundsBackend
import com.dorledor.funds.about.FundsAboutDestination
import com.dorledor.funds.common.FundsContract
import com.dorledor.funds.main.mvu.FundsEffectHandler
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsState.TransactionsList
import com.dorledor.funds.main.mvu.FundsUiEvent
import com.dorledor.funds.main.mvu.FundsUpdate
import com.dorledor.funds.main.mvu.commandHandlers.FundsCheckInternalTransferAvailabilityCommandHandler
import com.dorledor.funds.main.mvu.commandHandlers.FundsInfoCommandHandler
import com.dorledor.funds.main.mvu.commandHandlers.FundsInitCommandHandler
import com.dorledor.funds.main.mvu.commandHandlers.FundsPendingInfoCommandHandler
import com.dorledor.funds.main.mvu.commandHandlers.FundsTransactionsPagingCommandHandler
import com.dorledor.funds.main.mvu.commandHandlers.FundsTransactionsUpdatesCommandHandler
import com.dorledor.funds.stream.TransactionsStreamToastListener
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.google.gson.Gson
import com.pellaza.archBase.helpers.StorageImpl
import com.pellaza.archBase.network.status.INetworkStatusListener
import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.bloomreach.BloomreachSender
import com.pellaza.bloomreach.BloomreachTracker
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.transfersData.api.ITransfersApi
import com.pellaza.transfersData.repo.TransfersRepo
import dev.olshevski.navigation.reimagined.navController
import com.pellaza.core.navigation2.BottomSheetDestination
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.webview.ui.Fbs2WebViewDestination
import io.grpc.okhttp.OkHttpChannelBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The funds tab's view model: history by day from the backend stand-in, a new operation on top, the about sheet; there too, a content block's link opens the webview. */
@RunWith(RobolectricTestRunner::class)
class FundsTabTest {

    /**
     * A new backend for each test instance, since JUnit 4 builds a fresh instance of the class for
     * every test method.
     */
    private val server = FundsBackend()

    /**
     * Runs after every test, including a failed one, so the backend never outlives its test.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun theHistoryLoadsByDayANewOperationJoinsItsTopAboutAndContentLinksOpen() {
        // The assertion below shows this deposit as "+$100.00", so the amount is given in
        // hundredths.
        val account = server.primaryAccount(isDemo = false, deposit = 100_00)
        // One repository instance is shared by the pending, paging and updates handlers and by the
        // toast listener further down, so all of them read and write through the same object.
        val repo = TransactionsRepo(
            server.retrofit.create(TransactionsApi::class.java),
            server.retrofit.create(ApiGatewayTransactionsApi::class.java),
        )
        // This provider keeps no listener, so no connectivity change is ever reported to the
        // streams built on it.
        val net = object : INetworkStatusProvider { override fun addListener(listener: INetworkStatusListener) = Unit }
        // the metrics' quote and position streams are not this job's: their channel stays unused
        val channel = OkHttpChannelBuilder.forAddress("localhost", 1).usePlaintext().build()
        // Shared-preferences storage named "funds", used by both TradingStreamManager and
        // BloomreachTracker.
        val storage = StorageImpl(server.context.getSharedPreferences("funds", Context.MODE_PRIVATE), Gson())
        // Collects the names passed to the name-and-params trackEvent overload; the typed-event
        // overload ignores its events.
        val tracked = mutableListOf<String>()
        val tracker = object : Tracker {
            override fun setUserId(userId: String?) = Unit
            override fun trackEvent(event: AnalyticsEvent) = Unit
            override fun trackEvent(name: String, params: Map<String, Any?>) { tracked += name }
        }
        // Starts with no controllers; the bottom-sheet and regular controllers are assigned just
        // before each effect is handled, and handleEffect navigates through whichever controller
        // is set.
        val nav = NavControllersHolder()
        // Constructor order: the update function, then the command handlers, then the analytics
        // observer, the effect handler and finally the onboarding stub.
        val viewModel = FundsViewModel(
            FundsUpdate(),
            FundsInitCommandHandler(server.accountsRepo),
            FundsInfoCommandHandler(
                FinancialMetricsManager(
                    server.accountsRepo,
                    MarketsRepo(server.retrofit.create(MarketsApi::class.java)),
                    QuotesModule().provideQuotesStreamManager(channel, net),
                    TradingStreamManager(net, TradingStreamRepo(channel), storage),
                ),
            ),
            FundsPendingInfoCommandHandler(repo, server.accountsRepo),
            FundsTransactionsPagingCommandHandler(repo, server.tokenHolder, server.accountsRepo, server.resources, server.fundsDataContract),
            FundsTransactionsUpdatesCommandHandler(repo, server.resources, server.fundsDataContract),
            FundsCheckInternalTransferAvailabilityCommandHandler(
                server.tokenHolder, TransfersRepo(server.retrofit.create(ITransfersApi::class.java), server.accountsRepo), server.fundsDataContract,
            ),
            FundsAnalyticsObserver(tracker, BloomreachTracker(storage, BloomreachSender(server.context))),
            FundsEffectHandler(nav, object : FundsContract {
                // The contract's callbacks do nothing, because this scenario never goes through
                // back, retry, refresh or dismiss.
                override fun onBackClick() = Unit
                override fun onRetryClick() = Unit
                override fun onRefresh() = Unit
                override fun onDismiss() = Unit
            }),
            AccountSettingsOnboardingUiContract.STUB,
        )
        // The store holds both the state flow and the effects flow used below.
        val store = viewModel.store
        // Waits until the first page has loaded into the Data variant; the cast below relies on
        // it.
        server.idleUntil { store.state.value.transactionsList is TransactionsList.Data }

        // transactions is a list of days, and each day holds its own list of operations.
        val days = (store.state.value.transactionsList as TransactionsList.Data).transactions
        // Only the opening deposit exists, so there is exactly one day holding exactly one
        // operation; single() throws on any other count.
        assertEquals(1, days.size)
        assertEquals("+$100.00", days.single().transactions.single().amount)

        // the app's toast listener writes the operations that front events announce into the history
        val listener = TransactionsStreamToastListener(server.frontEvents(), server.tokenHolder, repo, server.resources, server.accountsRepo)
        // Collecting with no action only keeps the listener's flow running; it runs on an IO
        // thread for the rest of the test.
        CoroutineScope(Dispatchers.IO).launch { listener.getToastMessages().collect() }
        // Gives the collection started above real time to get going before the withdrawal is
        // posted.
        Thread.sleep(1000)
        // Moves Robolectric's system clock one minute forward before the withdrawal is created.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        // The withdrawal takes 30_00 in hundredths out of the account in the "out" direction, and
        // its id is checked below.
        val withdrawal = server.state.money(account, -30_00, "withdrawal", "out")
        // Waits for the first day to hold two operations, the deposit and the withdrawal, which
        // shows that both are grouped under the same day.
        server.idleUntil { store.state.value.transactionsList.let { it is TransactionsList.Data && it.transactions[0].transactions.size == 2 } }
        val top = (store.state.value.transactionsList as TransactionsList.Data).transactions[0].transactions[0]
        // The newest operation comes first within its day.
        assertEquals(withdrawal.id, top.id)

        // With the Unconfined dispatcher, async starts at once and is already collecting when
        // AboutClick is sent, so the effect cannot be emitted before anyone listens.
        val effect = CoroutineScope(Dispatchers.Unconfined).async { store.effects.first() }
        store.send(FundsUiEvent.AboutClick)
        server.idleUntil { effect.isCompleted }
        // A bottom-sheet controller with an empty backstack, set on the holder just before the
        // effect needs it.
        val sheets = navController<BottomSheetDestination>(emptyList())
        nav.bottomSheetNavController = sheets
        viewModel.effectHandler.handleEffect(effect.getCompleted())
        // The about sheet is the entry that handling the effect pushed last.
        assertTrue(sheets.backstack.entries.last().destination is FundsAboutDestination)

        // a link tapped in the tab's in-app content block opens in the app's webview
        val link = CoroutineScope(Dispatchers.Unconfined).async { store.effects.first() }
        // The action sends its event through a UiEventDispatcher that forwards to store::dispatch,
        // exactly as the content block would on a tap.
        InAppContentWebViewLinkClickAction(UiEventDispatcher<FundsEvent>(store::dispatch))("https://example.org/offer")
        server.idleUntil { link.isCompleted }
        // The webview destination is regular, so a regular controller is set before the effect is
        // handled.
        nav.regularNavController = navController<RegularDestination>(emptyList())
        viewModel.effectHandler.handleEffect(link.getCompleted())
        assertEquals("https://example.org/offer", (nav.regularNavController.backstack.entries.last().destination as Fbs2WebViewDestination).url)
        // Shuts down the gRPC channel opened above, since nothing else closes it.
        channel.shutdownNow()
    }
}
