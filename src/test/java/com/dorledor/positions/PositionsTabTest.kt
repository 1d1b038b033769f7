/*
 * Checks the positions tab's logic without its UI. viewModel() builds PositionsViewModel by hand
 * from real command handlers and repositories over the env's accounts, markets, trading and stream
 * objects. Tests seed the backend's state first, then build the view model so its first load sees
 * that data. They feed events through store.send and poll store.state with env.idleUntil until it
 * shows the result, then check the backend's state too. Each test instance gets its own env, which
 * is stopped after the test.
 */
package com.dorledor.positions

import androidx.lifecycle.SavedStateHandle
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.chart.repo.ChartSettingsRepo
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.data.quotes.di.QuotesModule
import com.dorledor.data.trading.repo.OpenPositionsFilterRepo
import com.dorledor.data.trading.utils.OrderXErrorParser
import com.dorledor.positions.main.ClosingDealsPeriodFilterRepository
import com.dorledor.positions.main.PendingOrdersRepository
import com.dorledor.positions.main.PositionsAnalyticsObserver
import com.dorledor.positions.main.PositionsDestination
import com.dorledor.positions.main.PositionsSettingsRepo
import com.dorledor.positions.main.PositionsViewModel
import com.dorledor.positions.main.mvu.ListenPositionClosingCommandHandler
import com.dorledor.positions.main.mvu.PositionsEffectHandler
import com.dorledor.positions.main.mvu.PositionsUpdate
import com.dorledor.positions.main.mvu.commandHandler.*
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.archBase.lce.LceState
import com.pellaza.archBase.lce.getContentOrNull
import com.pellaza.bloomreach.BloomreachSender
import com.pellaza.bloomreach.BloomreachTracker
import com.pellaza.core.navigation2.di.NavControllersHolder
import java.math.BigDecimal
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import trading.BackendCommonTradingApiPublic.OrderType

/** The positions tab through its view model, update and handlers, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PositionsTabTest {

    private val env = PositionsBackend()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same state object the env's backend serves, so writes here are visible to the view
     * model's repositories.
     */
    private val state = env.backend.state

    @After
    fun stop() = env.stop()

    /**
     * The page goes into the saved-state handle under KEY_DESTINATION wrapped in a
     * PositionsDestination; null leaves the destination without a page.
     */
    private fun viewModel(page: PositionsPage? = null): PositionsViewModel {
        // One quotes manager is shared by the metrics manager and the pending-orders repository,
        // so both read the same stream.
        val quotes = QuotesModule().provideQuotesStreamManager(env.channel, env.net)
        val metrics = FinancialMetricsManager(env.accountsRepo, env.marketsRepo, quotes, env.streamManager)
        val filters = OpenPositionsFilterRepo()
        val settings = PositionsSettingsRepo()
        // The error parser's Json ignores keys it does not know.
        val errors = OrderXErrorParser(Json { ignoreUnknownKeys = true })
        // Storage is built by the app's own utils module over the application's real shared
        // preferences.
        val storage = com.dorledor.app.di.Fbs2UtilsModule().let { it.provideStorage(it.provideSharedPreferences(app), it.provideGson()) }
        // Arguments are positional, so this list must follow the constructor's parameter order.
        return PositionsViewModel(
            PositionsUpdate(),
            LoadClosingDealsCommandHandler(env.accountsRepo, env.marketsRepo, env.tradingRepo, env.resources),
            ClosePositionCommandHandler(env.resources, env.accountsRepo, env.tradingRepo, env.streamManager, errors),
            CloseOrderCommandHandler(env.resources, env.accountsRepo, env.tradingRepo, env.streamManager, errors),
            CloseAllPositionsCommandHandler(env.tradingRepo, env.streamManager, env.resources, env.accountsRepo, errors, filters),
            CheckTradeStatusCommandHandler(env.accountsRepo, env.marketsRepo, env.resources),
            ListenClosingDealsAccountUpdatesCommandHandler(env.accountsRepo),
            LoadPnlCommandHandler(env.accountsRepo, env.tradingRepo),
            ListenPositionClosingCommandHandler(env.accountsRepo, env.streamManager),
            SaveOpenPositionsFilterCommandHandler(filters),
            SavedStateHandle(mapOf("KEY_DESTINATION" to PositionsDestination(page))),
            UpdateChartSettingsCommandHandler(settings),
            UpdatePositionsPageCommandHandler(settings),
            ListenAccountServerTypeUpdatesCommandHandler(env.accountsRepo),
            InitOpenPositionsCommandHandler(env.accountsRepo, env.marketsRepo, metrics),
            InitPendingOrdersCommandHandler(PendingOrdersRepository(env.accountsRepo, env.marketsRepo, quotes, env.streamManager)),
            UpdateClosingDealsPeriodFilterCommandHandler(ClosingDealsPeriodFilterRepository()),
            FilterOpenPositionsCommandHandler(filters),
            PositionsEffectHandler(app, NavControllersHolder(), env.accountsRepo, toaster, positionsContract),
            PositionsAnalyticsObserver(env.tracker, ChartSettingsRepo(storage, Json), BloomreachTracker(storage, BloomreachSender(app))),
            TradingOnboardingUiContract.STUB,
            AccountSettingsOnboardingUiContract.STUB,
        )
    }

    /**
     * Text toasts are recorded in order; the resource-id variants drop theirs.
     */
    private val toasts = mutableListOf<String?>()
    private val toaster = object : IToaster {
        override fun showShortRes(resource: Int) = Unit
        override fun showLongRes(resource: Int) = Unit
        override fun showText(text: String?) { toasts += text }
        override fun showLongText(text: String?) { toasts += text }
    }
    private val positionsContract = object : PositionsContract { override fun onRefresh() = Unit }

    /**
     * The client tag is built from the symbol, so each test opens a given symbol only once.
     */
    private fun open(symbol: String, buy: Boolean = true) =
        state.openPosition(env.account, symbol, buy, BigDecimal("0.10"), BigDecimal.ZERO, BigDecimal.ZERO, "open-$symbol")!!

    /**
     * Gives an empty list while the open positions are loading or have failed.
     */
    private fun PositionsViewModel.positions() = store.state.value.openPositionsLce.getContentOrNull().orEmpty()

    @Test
    fun theTabsCountOpenPositionsAndOrders() {
        val position = open("EURUSD")
        val order = backend.PendingOrder(state.nextId(), env.account.id, "EURUSD", OrderType.ORDER_TYPE_BUY_LIMIT, BigDecimal("0.10"), BigDecimal("0.5"), BigDecimal.ZERO, BigDecimal.ZERO, "", "o1")
        // Put straight into the map without a placed event; the view model is built afterwards, so
        // its first load finds it.
        state.orders[order.id] = order
        val vm = viewModel()
        env.idleUntil(1500) { vm.positions().isNotEmpty() && vm.store.state.value.pendingOrdersLce.getContentOrNull()?.size == 1 }
        // Counts are per page in tab order; no deals have been closed, so CLOSED is 0.
        assertEquals(listOf(PositionsPage.OPEN to 1, PositionsPage.ORDERS to 1, PositionsPage.CLOSED to 0), vm.store.state.value.pageCounts)
        assertEquals(position.id, vm.positions().single().id)
    }

    @Test
    fun anOpenPositionShowsItsLivePnlAndTheTabItsTotal() {
        open("EURUSD")
        val vm = viewModel()
        fun position() = vm.positions().singleOrNull()
        // First waits for a P/L to appear, then for it to change, which shows it follows live
        // quotes.
        env.idleUntil(1500) { !position()?.pnl.isNullOrEmpty() }
        val first = position()!!.pnl
        env.idleUntil(1500) { position()!!.pnl != first }
        // a buy's P/L is its bid less its open price, times 0.10 lots of 100 000 units
        with(position()!!) { assertEquals(0, (BigDecimal(currentPrice) - BigDecimal(openPrice)).multiply(BigDecimal(10_000)).compareTo(profit)) }
        // With one position, the tab's total must equal that position's P/L.
        env.idleUntil { vm.store.state.value.openPositionsPnl?.pnl == position()!!.pnl }
    }

    @Test
    fun closedDealsFollowThePeriodFilterWithTheirTotalPnl() {
        val old = open("EURUSD")
        val recent = open("GBPUSD")
        val oldDeal = state.closePosition(old, old.volume, "CLOSE_REASON_CLIENT")
        val recentDeal = state.closePosition(recent, recent.volume, "CLOSE_REASON_CLIENT")
        // The EURUSD deal is replaced under the lock by a copy closed 10 days ago, so the week
        // filter leaves only the GBPUSD deal.
        synchronized(state.lock) { state.deals[state.deals.indexOf(oldDeal)] = backend.Deal(oldDeal.id, oldDeal.position, oldDeal.openVolume, oldDeal.closeVolume, oldDeal.closePrice, oldDeal.profit, oldDeal.reason, System.currentTimeMillis() - 10 * 86_400_000L) }
        val vm = viewModel(PositionsPage.CLOSED)
        // Selects the closed page explicitly, on top of the page passed through the destination.
        vm.store.send(PositionsUiEvent.PageSelected(PositionsPage.CLOSED))
        // Deals come in groups, so the group sizes are summed; the total P/L must also have
        // loaded.
        env.idleUntil { (vm.store.state.value.closingDeals as? PositionsState.ClosingDealsState.Data)?.deals?.sumOf { it.deals.size } == 2 && vm.store.state.value.pnl is LceState.Content }

        vm.store.send(PositionsUiEvent.UpdateClosingDealsPeriodFilter(PositionsState.ClosingDealsPeriodFilter.Week))
        env.idleUntil {
            val deals = (vm.store.state.value.closingDeals as? PositionsState.ClosingDealsState.Data)?.deals?.flatMap { it.deals }
            deals?.map { it.id } == listOf(recentDeal.id) && vm.store.state.value.pnl is LceState.Content
        }
        // The total's sign must match the remaining deal's profit sign, e.g. -1 for a loss.
        assertEquals(recentDeal.profit.signum(), (vm.store.state.value.pnl as LceState.Content).value.pnlSign)
    }

    @Test
    fun oneOpenPositionClosesAfterConfirmation() {
        val position = open("EURUSD")
        open("GBPUSD")
        val vm = viewModel()
        env.idleUntil(1500) { vm.positions().size == 2 }

        // The click only marks the position to close; nothing is sent to the backend until the
        // confirmation.
        vm.store.send(PositionsUiEvent.ClosePositionClicked(position.id, position.symbol))
        env.idleUntil { vm.store.state.value.positionIdToClose == position.id }
        val ui = vm.positions().first { it.id == position.id }
        // Confirmation takes its arguments from the UI item rather than the backend's Position.
        vm.store.send(PositionsUiEvent.ConfirmClosingPosition(ui.id, ui.orderType, ui.symbol, ui.lots))
        env.idleUntil(1500) { !vm.store.state.value.isPositionClosing && vm.positions().size == 1 }

        assertEquals(null, state.positions[position.id])
        // After closing, the mark is cleared.
        assertEquals(null, vm.store.state.value.positionIdToClose)
    }

    @Test
    fun closeAllClosesEveryOpenPosition() {
        open("EURUSD")
        open("GBPUSD", buy = false)
        val vm = viewModel()
        env.idleUntil(1500) { vm.positions().size == 2 }

        // Opens the close-all dialog, then confirms it; the dialog must end up hidden once every
        // position is closed.
        vm.store.send(PositionsUiEvent.CloseAllDialog(closeAll = true))
        vm.store.send(PositionsUiEvent.ConfirmCloseAllFilteredPositions)
        env.idleUntil(1500) { vm.positions().isEmpty() && vm.store.state.value.closeAllDialogStatus == PositionsState.CloseAllDialogStatus.HIDDEN }

        // Checks the backend's state, not just the list: no position is left for this account.
        assertTrue(state.positions.values.none { it.accountId == env.account.id })
    }

    @Test
    fun aPendingOrderIsCancelled() {
        val order = backend.PendingOrder(state.nextId(), env.account.id, "EURUSD", OrderType.ORDER_TYPE_BUY_LIMIT, BigDecimal("0.10"), BigDecimal("0.5"), BigDecimal.ZERO, BigDecimal.ZERO, "", "o2")
        state.orders[order.id] = order
        val vm = viewModel(PositionsPage.ORDERS)
        env.idleUntil(1500) { vm.store.state.value.pendingOrdersLce.getContentOrNull()?.size == 1 }

        // As with positions, the click marks the order and the confirmation cancels it.
        vm.store.send(PositionsUiEvent.ClosePendingOrderClicked(order.id, order.symbol))
        env.idleUntil { vm.store.state.value.orderIdToClose == order.id }
        val ui = vm.store.state.value.pendingOrdersLce.getContentOrNull()!!.single()
        vm.store.send(PositionsUiEvent.ConfirmClosingOrder(ui.orderId, ui.orderType, ui.symbol, ui.lots))
        env.idleUntil(1500) { vm.store.state.value.pendingOrdersLce.getContentOrNull()?.isEmpty() == true && !vm.store.state.value.isOrdersClosing }

        // The backend no longer holds the order.
        assertEquals(null, state.orders[order.id])
    }
}
