/*
 * Drives the whole app under Robolectric from its launch. Each test launches the host, signs up a
 * trader and seeds the backend's state with positions, orders or closed deals. It then opens the
 * Positions tab, clicks through the screens and polls with app.until until both the screen and the
 * backend state show the expected result. The rules run in a fixed order, and app and account must
 * be set before any helper reads state. open() and order() write straight into that state, and
 * icons() finds a row's buttons through their sibling symbol text.
 */
package com.dorledor.positions

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import backend.Account
import backend.Deal
import backend.PendingOrder
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.markets.Dump
import com.dorledor.markets.shows
import com.dorledor.markets.trader
import com.dorledor.positions.closedPosition.ClosedPositionDestination
import com.dorledor.positions.main.PositionsDestination
import com.dorledor.positions.pendingOrder.PendingOrderDestination
import com.dorledor.positions.position.PositionDestination
import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.pa.id.R
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import trading.BackendCommonTradingApiPublic.OrderType
import trading.BackendCommonTradingApiPublic.PendingOrderState

/** The Positions tab and the position, order and closed-deal screens from the program's start and the position-opened toast, against the backend stand-in. */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PositionsFromStartTest {

    /**
     * The lowest order makes the host rule the outermost one, so it is set up before, and torn
     * down after, the compose and dump rules.
     */
    @get:Rule(order = 0)
    val host = Start.Host()

    /**
     * An empty compose rule launches no activity of its own; it attaches to whatever the host
     * launches.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Dump gets a lambda, so the compose rule is read when Dump calls it rather than when the
     * field is built.
     */
    @get:Rule(order = 2)
    val dump = Dump { compose }

    /**
     * Set by positions() or by the test itself; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var app: Start.Started
    private lateinit var account: Account
    /**
     * A getter, so it resolves through app on each read and is only usable once app is set.
     */
    private val state get() = app.backend.state

    /** A signed-up trader; [before] sets up the server's positions and orders, then the Positions tab opens on [page]. */
    private fun positions(email: String, page: Int = R.string.fbs_2_0_positions_tab_open, before: () -> Unit = {}) {
        // Launch and sign-up come first so that account exists before before() seeds data for it.
        app = host.launch()
        account = app.trader(compose, email)
        // Runs before the tab opens, so the tab's first load already sees the seeded positions and
        // orders.
        before()
        compose.onNodeWithTag("PositionsDestination").performClick()
        // Waits until a node tagged with the destination's class name exists, that is, until the
        // tab has been composed.
        app.until(compose) { compose.onAllNodesWithTag(PositionsDestination::class.java.name).fetchSemanticsNodes().isNotEmpty() }
        // A substring match plus onFirst picks the first node containing the page title, so a
        // label with extra text around it still matches.
        compose.onAllNodesWithText(app.text(page), substring = true).onFirst().performClick()
    }

    /**
     * The !! fails the test if openPosition returns null; nextId gives each call a distinct client
     * tag.
     */
    private fun open(symbol: String, buy: Boolean = true) =
        state.openPosition(account, symbol, buy, BigDecimal("0.10"), BigDecimal.ZERO, BigDecimal.ZERO, "open-${state.nextId()}")!!

    /**
     * A 0.10-lot buy-limit order at 0.5. Its id and its tag come from two separate nextId() calls.
     * It is stored first and then announced as placed, so a listener that reacts to the event can
     * already find it.
     */
    private fun order(symbol: String) = PendingOrder(state.nextId(), account.id, symbol, OrderType.ORDER_TYPE_BUY_LIMIT, BigDecimal("0.10"), BigDecimal("0.5"), BigDecimal.ZERO, BigDecimal.ZERO, "", "order-${state.nextId()}")
        .also { state.orders[it.id] = it; state.orderEvents.tryEmit(it to PendingOrderState.PENDING_ORDER_STATE_PLACED) }

    /** The close (first) and details (last) icons of [symbol]'s row. */
    private fun icons(symbol: String) = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(symbol)), true)

    /**
     * Runs the main looper's pending work before the test ends; the receiver itself is not used.
     */
    private fun Start.Started.leave() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theOpenTabShowsItsPositionsWithLivePnl() {
        // One 0.10-lot buy of EURUSD.
        positions("j22@mail.example") { open("EURUSD") }
        // the P/L under the symbol
        fun pnl() = compose.onAllNodes(hasAnySibling(hasText("EURUSD")) and !hasClickAction(), true).fetchSemanticsNodes()
            .map { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString("") }.firstOrNull { it.any(Char::isDigit) }.orEmpty()
        // First waits for any P/L text containing a digit, then for a different value, which shows
        // that the figure follows live quotes.
        app.until(compose) { pnl().isNotEmpty() }
        val first = pnl()
        app.until(compose) { pnl() != first }
        // Only the labels of the other two tabs are checked here.
        listOf(R.string.fbs_2_0_positions_tab_orders, R.string.fbs_2_0_positions_tab_closed).forEach { assertTrue(compose.shows(app.text(it), substring = true)) }
    }

    @Test
    fun closedDealsFollowThePeriodFilterWithTheirTotal() {
        positions("j23@mail.example", R.string.fbs_2_0_positions_tab_closed) {
            // The EURUSD deal is swapped for a copy closed 10 days ago (10 × 86,400,000 ms), so a
            // one-week filter drops it but the 30-day default keeps it.
            val old = open("EURUSD").let { state.closePosition(it, it.volume, "CLOSE_REASON_CLIENT") }
            // Replaced under the state's lock because the deals list is shared with the backend's
            // own threads.
            synchronized(state.lock) { state.deals[state.deals.indexOf(old)] = Deal(old.id, old.position, old.openVolume, old.closeVolume, old.closePrice, old.profit, old.reason, System.currentTimeMillis() - 10 * 86_400_000L) }
            open("GBPUSD").let { state.closePosition(it, it.volume, "CLOSE_REASON_CLIENT") }
        }
        // Keeps only the label's text before its first '%' (the whole text if there is none), so
        // the prefix matches whatever figure is formatted after it.
        val total = app.text(R.string.fbs_2_0_positions_list_pnl_30_days).substringBefore("%")
        app.until(compose) { compose.shows("EURUSD") && compose.shows("GBPUSD") && compose.shows(total, substring = true) }

        // the filter icon beside the toolbar's title (under the offline banner, so clicked by its action)
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(app.text(R.string.fbs_2_0_tab_bar_positions_title))))[0].performSemanticsAction(SemanticsActions.OnClick)
        val week = app.text(R.string.fbs_2_0_positions_list_closed_filter_bottomsheet_week)
        // The option appears in a bottom sheet once the filter icon's action has run.
        app.until(compose) { compose.shows(week) }
        compose.onNodeWithText(week).performClick()
        // With the week filter, the old EURUSD deal and the 30-day total label both disappear,
        // while GBPUSD stays.
        app.until(compose) { compose.shows("GBPUSD") && !compose.shows("EURUSD") && !compose.shows(total, substring = true) }
    }

    @Test
    fun onePositionClosesAfterConfirmation() {
        lateinit var euro: backend.Position
        positions("j24@mail.example") { euro = open("EURUSD"); open("GBPUSD") }
        app.until(compose) { compose.shows("EURUSD") && compose.shows("GBPUSD") }
        // The first clickable sibling of the EURUSD row is its close icon.
        icons("EURUSD").onFirst().performClick()
        val confirm = app.text(R.string.fbs_2_0_bottomsheet_close_position_confirmation_button)
        app.until(compose) { compose.shows(confirm) }
        compose.onNodeWithText(confirm).performClick()
        app.until(compose) { !compose.shows("EURUSD") && compose.shows("GBPUSD") }
        // The closed position is gone from the backend's map and only GBPUSD is left.
        assertEquals(null, state.positions[euro.id])
        assertEquals(1, state.positions.size)
        // the toast tells the P/L that the close booked
        val profit = state.deals.single().profit.getFormattedSignedMoneyFormatted()
        app.until(compose) { compose.shows(app.activity.get().getString(R.string.fbs_2_0_toast_position_closed, "EURUSD", profit)) }
    }

    @Test
    fun closeAllClosesEveryPosition() {
        // One buy and one sell, so close-all is checked over both directions.
        positions("j25@mail.example") { open("EURUSD"); open("GBPUSD", buy = false) }
        app.until(compose) { compose.shows("EURUSD") && compose.shows("GBPUSD") }
        compose.onNodeWithText(app.text(R.string.fbs_2_0_positions_open_list_close_all_button)).performClick()
        val confirm = app.text(R.string.fbs_2_0_bottomsheet_close_multiple_positions_confirmation_button)
        app.until(compose) { compose.shows(confirm) }
        compose.onNodeWithText(confirm).performClick()
        // Polls until both the backend and the list are empty.
        app.until(compose) { state.positions.isEmpty() && !compose.shows("EURUSD") && !compose.shows("GBPUSD") }
    }

    @Test
    fun aPendingOrderIsCancelled() {
        positions("j26@mail.example", R.string.fbs_2_0_positions_tab_orders) { order("EURUSD") }
        app.until(compose) { compose.shows("EURUSD") }
        // On the orders page, the row's first icon opens the cancel confirmation.
        icons("EURUSD").onFirst().performClick()
        val confirm = app.text(R.string.fbs_2_0_bottomsheet_cancel_order_confirmation_button)
        app.until(compose) { compose.shows(confirm) }
        compose.onNodeWithText(confirm).performClick()
        app.until(compose) { state.orders.isEmpty() && !compose.shows("EURUSD") }
    }

    @Test
    fun aPositionGetsItsDefaultStopLossThenClosesInPartThenInFull() {
        lateinit var euro: backend.Position
        positions("j27@mail.example") { euro = open("EURUSD") }
        // Waits until no position screen is on top, so the previous details screen has closed,
        // then opens the row's details and waits for the expected text.
        fun details(then: Int) {
            app.until(compose) { app.top !is PositionDestination && compose.shows("EURUSD") }
            icons("EURUSD").onLast().performClick()
            app.until(compose) { app.top is PositionDestination && compose.shows(app.text(then)) }
        }
        // The first click shows a confirmation carrying a second node with the same text; the test
        // waits for exactly two matches and clicks the last one, which is the sheet's.
        fun confirm(button: Int) {
            compose.onAllNodesWithText(app.text(button)).onFirst().performClick()
            app.until(compose) { compose.onAllNodesWithText(app.text(button)).fetchSemanticsNodes().size == 2 }
            compose.onAllNodesWithText(app.text(button)).onLast().performClick()
        }
        // the stop-loss switch (the second, under take-profit's) fills in a default below the market for a buy;
        // on this small screen it and the tabs scroll under the bottom buttons, so they are clicked by their action
        details(R.string.fbs_2_0_position_settings_stop_loss)
        // Index 1 is the stop-loss switch; index 0 is take-profit's.
        compose.onAllNodes(isToggleable())[1].performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        val apply = app.text(R.string.fbs_2_0_open_position_edits_apply_changes)
        app.until(compose) { compose.onAllNodes(hasText(apply) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(apply).performClick()
        // Polls the Position returned by open(), so this passes once the backend has set a
        // positive stop-loss on that object.
        app.until(compose) { euro.stopLoss.signum() > 0 }
        assertTrue(euro.stopLoss < state.market["EURUSD"]!!.bid)

        details(R.string.fbs_2_0_open_position_page_partial_close_tab)
        compose.onNodeWithText(app.text(R.string.fbs_2_0_open_position_page_partial_close_tab)).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        app.until(compose) { compose.shows(app.text(R.string.fbs_2_0_position_settings_volume_value)) }
        // The last text field is the volume; closing 0.04 of 0.10 leaves 0.06.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("0.04")
        confirm(R.string.fbs_2_0_open_position_partial_close_button)
        // compareTo ignores scale, so 0.06 and 0.060 both match.
        app.until(compose) { euro.volume.compareTo(BigDecimal("0.06")) == 0 }

        details(R.string.fbs_2_0_bottomsheet_close_position_confirmation_button)
        confirm(R.string.fbs_2_0_bottomsheet_close_position_confirmation_button)
        app.until(compose) { state.positions.isEmpty() }
        // Runs work left pending by the details screen before the test ends.
        app.leave()
    }

    @Test
    fun aPendingOrderIsEditedThenDeleted() {
        lateinit var euro: PendingOrder
        positions("j28@mail.example", R.string.fbs_2_0_positions_tab_orders) { euro = order("EURUSD") }
        app.until(compose) { compose.shows("EURUSD") }
        icons("EURUSD").onLast().performClick()
        // Waits until the top screen is this order's own screen and its text fields are composed.
        app.until(compose) { (app.top as? PendingOrderDestination)?.orderId == euro.id && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("1.00000")
        val apply = app.text(R.string.fbs_2_0_open_position_edits_apply_changes)
        app.until(compose) { compose.shows(apply) }
        compose.onNodeWithText(apply).performClick()
        // Again compareTo, because 1.00000 has scale 5 and ONE has scale 0.
        app.until(compose) { euro.price.compareTo(BigDecimal.ONE) == 0 }

        val cancel = app.text(R.string.fbs_2_0_bottomsheet_cancel_order_confirmation_button)
        // The same two-step confirmation as confirm() in the position test, with the sheet's copy
        // of the button as the last match.
        compose.onAllNodesWithText(cancel).onFirst().performClick()
        app.until(compose) { compose.onAllNodesWithText(cancel).fetchSemanticsNodes().size == 2 }
        compose.onAllNodesWithText(cancel).onLast().performClick()
        app.until(compose) { state.orders.isEmpty() }
        app.leave()
    }

    @Test
    fun aClosedDealOpensItsDetails() {
        lateinit var deal: Deal
        positions("j29@mail.example", R.string.fbs_2_0_positions_tab_closed) { deal = open("EURUSD").let { state.closePosition(it, it.volume, "CLOSE_REASON_CLIENT") } }
        app.until(compose) { compose.shows("EURUSD") }
        // The symbol sits inside a merged row, so the unmerged tree is needed to find its own
        // node.
        compose.onNodeWithText("EURUSD", useUnmergedTree = true).performClick()
        app.until(compose) { app.top is ClosedPositionDestination && compose.shows("Buy EURUSD") }
        // The details screen shows the closed position's id.
        assertTrue(compose.shows(deal.position.id.toString()))
        app.leave()
    }

    @Test
    fun aPositionOpenedOnTheServerIsToastedWithItsVolume() {
        app = host.launch()
        account = app.trader(compose, "j68@mail.example")
        // Waits until the app collects position events; a position opened earlier would be emitted
        // with nobody listening and no toast would appear.
        app.until(compose) { state.positionEvents.subscriptionCount.value > 0 }
        val volume = open("EURUSD").volume.getFormattedFixed()
        app.until(compose) { compose.shows("Position EURUSD", substring = true) }
        // The whole toast text is compared, with the volume shown twice in the app's fixed format.
        compose.onNodeWithText("Position EURUSD", substring = true).assertTextEquals("Position EURUSD Buy $volume lot opened, volume $volume")
    }
}
