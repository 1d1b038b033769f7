package com.dorledor.financialMetrics

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.funds.await
import com.dorledor.funds.see
import com.dorledor.funds.signedIn
import com.dorledor.funds.tap
import com.dorledor.markets.shows
import com.dorledor.paymentWebview.main.PaymentWebviewDestination
import com.pellaza.demoDeposit.ui.DemoDepositDestination
import com.pellaza.pa.id.R
import java.util.Locale
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** The account metrics widget above the Trade tab's list, from the program's start. */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MetricsWidgetFromStartTest {

    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /** The widget's button shows the equity of the account on screen, which a deposit raises; it opens and closes the metrics, whose sheets lead to adding funds. */
    @Test
    fun theWidgetShowsTheEquityThatADepositRaises() {
        val app = host.signedIn(compose, "metrics@mail.example")
        val (demo, real) = listOf(R.string.fbs_2_0_account_switcher_button_demo, R.string.fbs_2_0_account_switcher_button_real).map(app::text)
        app.await(compose) { compose.shows(demo) || compose.shows(real) }
        val state = app.backend.state
        val account = state.accountsOf(state.userByEmail("metrics@mail.example")!!.id).first { it.isDemo == compose.shows(demo) }
        state.money(account, 250_00, "deposit", "in")
        val equity = String.format(Locale.US, "$%,.2f", account.balance / 100.0)
        app.see(compose, equity)
        compose.onAllNodesWithText(equity).onFirst().performClick()
        val freeMargin = app.text(R.string.fbs_2_0_funds_values_free_margin)
        app.see(compose, freeMargin)
        compose.onAllNodesWithText(equity).onFirst().performClick()
        app.await(compose) { !compose.shows(freeMargin) }
        // shown again, its free margin's sheet sends the user to add funds: the demo top-up, or the deposit page
        compose.onAllNodesWithText(equity).onFirst().performClick()
        app.tap(compose, freeMargin)
        compose.onNodeWithTag("add_funds").performClick()
        app.await(compose) {
            if (account.isDemo) app.navigation.bottomSheetNavController.backstack.entries.last().destination is DemoDepositDestination
            else app.top is PaymentWebviewDestination
        }
        // back: a payment page left open stalls the next test's screens (see WebviewFromStartTest)
        compose.runOnIdle { app.activity.get().onBackPressedDispatcher.onBackPressed() }
        app.until(compose) { app.top is Fbs2MainDestination }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
