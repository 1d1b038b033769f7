package com.dorledor.markets

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import com.dorledor.tradingViewChart.fullScreenChart.FullScreenChartDestination
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.markets.instrument.InstrumentDestination
import com.dorledor.markets.search.InstrumentSearchDestination
import com.dorledor.positions.main.PositionsDestination
import com.pellaza.pa.id.R
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** The Trade tab and the instrument screen from the program's start and its chart, against the backend stand-in. */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MarketsFromStartTest {

    /**
     * Order 0 is the outermost rule, so the host is set up before the compose rule and torn down
     * after it.
     */
    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Dump receives the compose rule lazily through a lambda.
     */
    @get:Rule(order = 2)
    val dump = Dump { compose }

    /** The Trade tab after sign-up, its first folder listed. */
    private fun trading(email: String) = host.launch().also { app ->
        app.trader(compose, email)
        // The Trade tab is ready once its first folder, which contains EURUSD, is on screen.
        app.until(compose) { compose.shows("EURUSD") }
    }

    /** Opens EURUSD's instrument screen on its trade page from the Buy button of its row, the first. */
    private fun Start.Started.buyEuro() {
        // Index 0 is the Buy button of the first row, which is EURUSD.
        compose.onAllNodesWithText(text(R.string.fbs_2_0_general_buy_button))[0].performClick()
        // Done once the top destination is EURUSD's instrument screen and a text field, the volume
        // input, is present.
        until(compose) { (top as? InstrumentDestination)?.symbol == "EURUSD" && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun foldersListTheirInstrumentsWithLivePrices() {
        val app = trading("j13@mail.example")
        val sell = app.text(R.string.fbs_2_0_general_sell_button)
        // the first row's sell price (EURUSD's bid) beside its Sell label
        fun bid() = compose.onAllNodes(hasAnySibling(hasText(sell)), true).fetchSemanticsNodes().firstOrNull()
            ?.config?.getOrElse(SemanticsProperties.Text) { emptyList() }?.joinToString("").orEmpty()
        app.until(compose) { bid().isNotEmpty() }
        val first = bid()
        // Waits for the price to change, which shows that updates are arriving live.
        app.until(compose) { bid() != first }
        // The shown bid must match one of the prices in the backend's EURUSD history; compareTo
        // compares the numbers, so 1.10 equals 1.1.
        assertTrue(app.backend.state.market["EURUSD"]!!.history.any { it.second.compareTo(BigDecimal(bid())) == 0 })

        folders()
        app.until(compose) { compose.shows("Metals") }
        compose.onNodeWithText("Metals").performClick()
        // The Metals folder lists gold and silver and drops EURUSD.
        app.until(compose) { compose.shows("XAUUSD") && compose.shows("XAGUSD") && !compose.shows("EURUSD") }
    }

    /** The folder's title in the toolbar (under the offline banner, so clicked by its action) opens the folders. */
    private fun folders() = compose.onNodeWithText("Forex").performSemanticsAction(SemanticsActions.OnClick)

    /** A row swiped aside shows its bookmark, which toggles the instrument's place in the favourites. */
    private fun star(symbol: String) {
        // Swiping the row right uncovers its bookmark.
        compose.onNodeWithText(symbol).performTouchInput { swipeRight() }
        // The bookmark is the clickable node next to the clickable one holding the symbol's text,
        // searched in the unmerged tree.
        compose.onNode(hasClickAction() and hasAnySibling(hasClickAction() and hasAnyDescendant(hasText(symbol))), true).performClick()
    }

    @Test
    fun favouritesAreAddedListedAndRemoved() {
        val app = trading("j14@mail.example")
        val favorites = app.backend.state.favorites
        star("EURUSD")
        // Favourites are stored as lists of symbols; the test waits until one list is exactly
        // [EURUSD].
        app.until(compose) { favorites.values.any { it == listOf("EURUSD") } }

        folders()
        val saved = app.text(R.string.fbs_2_0_instrument_list_category_saved)
        app.until(compose) { compose.shows(saved) }
        compose.onNodeWithText(saved).performClick()
        // The Saved folder lists only the favourite, and no other pair.
        app.until(compose) { compose.shows("EURUSD") && !compose.shows("GBPUSD") }
        star("EURUSD")
        // The second toggle removes EURUSD, so the empty title appears and every stored list is
        // empty.
        app.until(compose) { compose.shows(app.text(R.string.fbs_2_0_instrument_list_saved_empty_title)) && favorites.values.all { it.isEmpty() } }
    }

    @Test
    fun searchFindsAnInstrumentAndKeepsItAsRecent() {
        val app = trading("j15@mail.example")
        fun search() {
            // the toolbar's search icon, beside the folder's title (under the offline banner, so clicked by its action)
            compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Forex")))[0].performSemanticsAction(SemanticsActions.OnClick)
            // The search screen opens with XAUUSD among the symbols it lists before any query.
            app.until(compose) { app.top is InstrumentSearchDestination && compose.shows("XAUUSD") }
        }
        search()
        // The query "gold" narrows the list to XAUUSD.
        compose.onNode(hasSetTextAction()).performTextInput("gold")
        app.until(compose) { compose.shows("XAUUSD") && !compose.shows("EURUSD") }
        // The unmerged tree lets the click land on the text node itself.
        compose.onNodeWithText("XAUUSD", useUnmergedTree = true).performClick()
        app.until(compose) { (app.top as? InstrumentDestination)?.symbol == "XAUUSD" && compose.shows("TRADE") }

        // Up to two back presses, each skipped once the main destination is on top, with the UI
        // settled after each.
        repeat(2) { if (app.top !is Fbs2MainDestination) app.activity.get().onBackPressedDispatcher.onBackPressed(); compose.waitForIdle() }
        search()
        // After the instrument screen has been visited, reopening search shows the recently seen
        // section.
        assertTrue(compose.shows(app.text(R.string.fbs_2_0_instrument_list_search_last_seen)))
    }

    @Test
    fun anMt4AccountIsSentToMetaTrader() {
        // Launched directly, because trader is called with mt4 = true and its returned account is
        // needed below.
        val app = host.launch()
        val account = app.trader(compose, "j17@mail.example", mt4 = true)
        app.until(compose) { compose.shows("EURUSD") }
        // On an MT4 account, Buy opens a sheet that offers MetaTrader instead of the trade page.
        compose.onAllNodesWithText(app.text(R.string.fbs_2_0_general_buy_button))[0].performClick()
        val metaTrader = app.text(R.string.fbs_2_0_bottomsheet_trade_on_mt_4_no_mt_5_button)
        app.until(compose) { compose.shows(app.text(R.string.fbs_2_0_bottomsheet_trade_on_mt_4_has_mt_5_title)) && compose.shows(metaTrader) }
        compose.onNodeWithText(metaTrader).performClick()
        // Robolectric's application shadow records the activities that were started, and
        // nextStartedActivity reads them.
        val started = shadowOf(RuntimeEnvironment.getApplication())
        app.until(compose) { started.peekNextStartedActivity() != null }
        // The deep link carries the account's login and localhost as the server.
        assertEquals("metatrader4://account?login=${account.login}&server=localhost", started.nextStartedActivity.dataString)
    }

    @Test
    fun theInstrumentScreenShowsInfoChartAndTradeWithTheMargin() {
        val app = trading("j18@mail.example")
        app.buyEuro()
        compose.onNodeWithText("INFO").performClick()
        app.until(compose) { compose.shows(app.text(R.string.fbs_2_0_instrument_info_leverage_title)) }
        compose.onNodeWithText("TRADE").performClick()
        // The text before the first "%" is the fixed prefix of the margin string, so it matches
        // the formatted text as a substring.
        val margin = app.text(R.string.fbs_2_0_position_settings_required_and_free_margin).substringBefore("%")
        app.until(compose) { compose.shows(margin, substring = true) }
        // The full text before the change, which must be a single node.
        val before = compose.onAllNodesWithText(margin, true).fetchSemanticsNodes().single().config[SemanticsProperties.Text]
        // Setting the volume to 0.5 has to change the margin text.
        compose.onNode(hasSetTextAction()).performTextReplacement("0.5")
        app.until(compose) { compose.onAllNodesWithText(margin, true).fetchSemanticsNodes().singleOrNull()?.config?.get(SemanticsProperties.Text) != before }
    }

    @Test
    fun theChartSheetOfARowOpensTheChartFullScreen() {
        val app = trading("j21@mail.example")
        compose.onNodeWithText("EURUSD", useUnmergedTree = true).performClick()
        // Tapping the symbol opens a sheet that carries a "Full screen" button.
        app.until(compose) { compose.onAllNodesWithContentDescription("Full screen").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Full screen").performClick()
        app.until(compose) { app.top is FullScreenChartDestination }
        assertEquals("EURUSD", (app.top as FullScreenChartDestination).instrumentSymbol)
        // Drains the main looper's pending work before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aMarketBuyOpensAPositionAndAVolumeBelowTheMinimumIsRefused() {
        val app = trading("j19@mail.example")
        app.buyEuro()
        // The fixed prefix of the too-low error message, before its first placeholder.
        val tooLow = app.text(R.string.fbs_2_0_position_settings_volume_error_too_low).substringBefore("%")
        // A volume of 0 is below the minimum, so the error appears; 0.2 clears it.
        compose.onNode(hasSetTextAction()).performTextReplacement("0")
        app.until(compose) { compose.shows(tooLow, substring = true) }
        compose.onNode(hasSetTextAction()).performTextReplacement("0.2")
        app.until(compose) { !compose.shows(tooLow, substring = true) }

        // The last Buy node on screen is taken as the trade page's own button, as opposed to the
        // row buttons.
        compose.onAllNodesWithText(app.text(R.string.fbs_2_0_general_buy_button)).onLast().performClick()
        // A buy position on EURUSD with volume 0.2 must exist on the backend; compareTo ignores
        // the scale of the decimal.
        app.until(compose) { app.backend.state.positions.values.any { it.symbol == "EURUSD" && it.buy && it.volume.compareTo(BigDecimal("0.2")) == 0 } }
        // After the order, the positions screen, tagged with its destination's class name, is
        // displayed.
        app.until(compose) { compose.onAllNodesWithTag(PositionsDestination::class.java.name).fetchSemanticsNodes().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPendingOrderIsPlacedAtTheGivenRate() {
        val app = trading("j20@mail.example")
        app.buyEuro()
        // the switch starts the rate from the buy price, so it waits until that price is shown, also
        // after the account set-up that follows the sign-up has settled and reloaded the screen
        val current = app.text(R.string.fbs_2_0_position_summary_current_price)
        fun priceShown() = compose.onAllNodes(hasAnySibling(hasText(current)), true).fetchSemanticsNodes()
            .any { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString("").isNotEmpty() }
        app.until(compose) { priceShown() }
        app.settle(2)
        app.until(compose) { priceShown() }
        val atPrice = app.text(R.string.fbs_2_0_position_settings_pending_buy_at_price)
        // the switch lies under the trade button's block, so it is switched by its action
        compose.onAllNodes(isToggleable() and hasAnySibling(hasText(atPrice)), true)[0].performSemanticsAction(SemanticsActions.OnClick)
        val place = app.text(R.string.fbs_2_0_position_settings_pending_place_order_button)
        app.until(compose) { compose.shows(place) }
        compose.onNodeWithText(place).performClick()
        app.until(compose) { app.backend.state.orders.values.any { it.symbol == "EURUSD" } }
        // Exactly one order exists, and its type is a buy limit.
        assertEquals("ORDER_TYPE_BUY_LIMIT", app.backend.state.orders.values.single().type.name)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
