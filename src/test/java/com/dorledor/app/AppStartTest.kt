package com.dorledor.app

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.auth.auth2.Auth2Destination
import com.dorledor.auth.maintenance.MaintenanceDestination
import com.dorledor.funds.main.FundsDestination
import com.dorledor.markets.instrument.InstrumentDestination
import com.dorledor.password.main.PasswordDestination
import com.dorledor.positions.main.PositionsDestination
import com.dorledor.verification.email.confirm.ConfirmEmailDestination
import com.pellaza.core.navigation2.ui.StubBottomSheetDestination
import com.pellaza.pa.id.R
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import frontevents.GrpcPublic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The start: Fbs2App and Fbs2Activity open on the status check against the backend
 * stand-in and, with no saved user, go on to the welcome screen; a user who signs up there through
 * the app's own screens (email, password, PIN) gets accounts and reaches the main screen's tabs.
 * The navigation setup fills the app's holder with its three controllers. Front events
 * reach the signed-in user's screen as toasts, and links open their screens.
 */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun statusCheckThenSignUpReachesTheMainScreenWithItsTabs() {
        val app = host.launch()
        app.signUp(compose, "new@mail.example")
        val user = app.backend.state.userByEmail("new@mail.example")!!
        assertEquals(2, app.backend.state.accountsOf(user.id).size)
        listOf(R.string.app_tab_bar_trade_title, R.string.app_tab_bar_positions_title, R.string.app_tab_bar_funds_title, R.string.app_tab_bar_more_title)
            .forEach { compose.onNodeWithText(app.text(it)).assertExists() }
        app.until(compose) { compose.onAllNodesWithText("EURUSD").fetchSemanticsNodes().any() }
        app.screenshot("main")
    }

    /** A maintenance that the server announces counts down; once over, a version it no longer supports asks for the update. */
    @Test
    fun maintenanceCountsDownThenAnUnsupportedVersionAsksForTheUpdate() {
        host.backend.state.maintenanceEnd = System.currentTimeMillis() + 6_000
        host.backend.state.minVersion = Int.MAX_VALUE
        val app = host.launch()
        val update = app.text(R.string.fbs_2_0_auth_update_now_button)
        app.until(compose) { compose.onAllNodesWithText(app.text(R.string.fbs_2_0_auth_app_under_maintenance_headline)).fetchSemanticsNodes().any() }
        compose.onNodeWithText("00:00:0", substring = true).assertExists()
        app.until(compose) { compose.onAllNodesWithText(update).fetchSemanticsNodes().any() }
    }

    /** The regular stack starts on the status check, the dialog and sheet stacks empty; a sheet shows and goes when popped. */
    @Test
    fun setupFillsTheHolderAndASheetIsShownAndPopped() {
        // a maintenance keeps the status check on screen: otherwise its answer can replace it before the first look
        host.backend.state.maintenanceEnd = System.currentTimeMillis() + 60_000
        val holder = host.launch().navigation
        assertTrue(holder.regularNavController.backstack.entries.first().destination is MaintenanceDestination)
        assertTrue(holder.dialogNavController.backstack.entries.isEmpty())
        assertTrue(holder.bottomSheetNavController.backstack.entries.isEmpty())

        compose.runOnIdle { holder.bottomSheetNavController.navigate(StubBottomSheetDestination("Sheet text")) }
        compose.onAllNodesWithText("Sheet text").assertCountEquals(2)

        compose.runOnIdle { holder.bottomSheetNavController.pop() }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Sheet text").fetchSemanticsNodes().isEmpty() }
    }

    /** Once signed in, the main activity listens to the front events; a withdrawal the payment side rejects shows as a toast. */
    @Test
    fun aRejectedWithdrawalShowsAsAToast() {
        val app = host.launch()
        app.signUp(compose, "toasts@mail.example")
        val state = app.backend.state
        val user = state.userByEmail("toasts@mail.example")!!
        val op = state.money(state.accounts.getValue(user.primaryAccountId), -1_000, "withdrawal", "out").apply { status = "cancelled" }
        state.event(user.id, GrpcPublic.EventType.EventOperationUpdated) { setOperation(state.operationEvent(op)) }
        app.until(compose) { compose.onAllNodesWithText("withdrawal of", substring = true).fetchSemanticsNodes().any() }
        app.screenshot("toast")
    }

    /** Before sign-in a funds link waits and opens once the main screen shows; recovery and email confirmation open at once. */
    @Test
    fun linksOpenTheirScreensAndWaitForSignIn() {
        val app = host.launch()
        fun open(link: String) {
            app.activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            compose.waitForIdle()
        }
        app.until(compose) { app.top is Auth2Destination }
        open("https://localhost/cabinet/funds")
        assertTrue(app.top is Auth2Destination)

        app.signUp(compose, "links@mail.example")
        app.until(compose) { (app.top as? Fbs2MainDestination)?.selectedRootDestination is FundsDestination }

        open("https://localhost/cabinet/recovery/reset-token")
        assertEquals("reset-token", (app.top as PasswordDestination).token)
        open("https://localhost/email-confirmation?next_url=https://localhost/confirm/mail-token&nextScreen=funds")
        (app.top as ConfirmEmailDestination).run { assertEquals("mail-token" to "funds", hash to redirect) }
        open("https://localhost/trade/instrument/EURUSD")
        assertEquals("EURUSD", (app.top as InstrumentDestination).symbol)
        open("https://localhost/open_positions")
        assertTrue((app.top as Fbs2MainDestination).selectedRootDestination is PositionsDestination)
    }
}
