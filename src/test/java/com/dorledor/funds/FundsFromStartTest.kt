package com.dorledor.funds

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onLast
import com.dorledor.app.Fbs2App
import com.dorledor.accountSettings.accountList.AccountListDestination
import com.dorledor.app.Start
import com.pellaza.pa.id.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** The funds tab from the program's start: the history with a live update, an operation's details, a transfer and a demo top-up. */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FundsFromStartTest {

    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /** Opens the funds tab on the user's demo (or real) account, switching with the widget's toggle when it shows the other one. */
    private fun Start.Started.openFunds(demo: Boolean) {
        compose.onNodeWithText(text(R.string.app_tab_bar_funds_title)).performClick()
        val (wanted, other) = listOf(R.string.fbs_2_0_account_switcher_button_demo, R.string.fbs_2_0_account_switcher_button_real).map(::text).let { if (demo) it else it.reversed() }
        // the toggle adds the login when the user holds more than one account of the kind
        await(compose) { compose.onAllNodes(hasText(wanted, substring = true) or hasText(other, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        if (compose.onAllNodesWithText(wanted, substring = true).fetchSemanticsNodes().isEmpty()) {
            tap(compose, other, substring = true)
            tap(compose, R.string.fbs_2_0_account_settings_switch_account_bottomsheet_button)
        }
        await(compose) { compose.onAllNodesWithTag(if (demo) "add_funds" else "button_deposit").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun Start.Started.account(email: String, demo: Boolean) = backend.state.run { accountsOf(userByEmail(email)!!.id).first { it.isDemo == demo } }

    /** The demo account's top-up adds the amount entered. */
    @Test
    fun theDemoAccountIsToppedUp() {
        val app = host.signedIn(compose, "topup@mail.example")
        app.openFunds(demo = true)
        val demo = app.account("topup@mail.example", demo = true)
        compose.onNodeWithTag("add_funds").performClick()
        app.await(compose) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("enter_amount_field_demo").performTextInput("250")
        compose.onNodeWithTag("demo_deposit_button").performClick()
        app.await(compose) { demo.balance == 1_250_00L }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The real account's history shows its deposit, and a withdrawal that the server books then joins it live. */
    @Test
    fun theHistoryShowsTheDepositAndALiveWithdrawal() {
        val app = host.signedIn(compose, "history@mail.example")
        val real = app.account("history@mail.example", demo = false)
        app.backend.state.money(real, 100_00, "deposit", "in")
        app.openFunds(demo = false)
        app.see(compose, "+$100.00")
        app.backend.state.money(real, -30_00, "withdrawal", "out")
        app.see(compose, "30.00", substring = true)
    }

    /** A history item opens its details sheet with the operation's number. */
    @Test
    fun aHistoryItemOpensItsDetails() {
        val app = host.signedIn(compose, "details@mail.example")
        val deposit = app.backend.state.money(app.account("details@mail.example", demo = false), 250_00, "deposit", "in")
        app.openFunds(demo = false)
        app.tap(compose, "+$250.00")
        app.see(compose, app.text(R.string.fbs_2_0_funds_bottomsheet_transaction_id))
        app.see(compose, deposit.id.toString())
    }

    /** With a second real account opened from the account list, an amount above the balance is refused and a smaller one moves there. */
    @Test
    fun moneyIsTransferredToTheOtherRealAccount() {
        val app = host.signedIn(compose, "transfer@mail.example")
        app.activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/more/accounts")))
        listOf(R.string.fbs_2_create_account_title, R.string.fbs_2_create_account_real).forEach { app.tap(compose, it) }
        app.tap(compose, "Stand")
        app.tap(compose, R.string.fbs_2_create_account_confirm_button)
        app.await(compose) { compose.onAllNodesWithText(app.text(R.string.fbs_2_create_account_confirm_button)).fetchSemanticsNodes().size > 1 }
        app.tap(compose, R.string.fbs_2_create_account_confirm_button)
        val reals = { app.backend.state.run { accountsOf(userByEmail("transfer@mail.example")!!.id) }.filter { !it.isDemo } }
        app.await(compose) { app.top == AccountListDestination && reals().size == 2 }
        // in demo mode the sign-up makes the demo account primary: the list switches to a real one
        if (app.primary("transfer@mail.example").isDemo) {
            app.tap(compose, reals().first().login.toString(), substring = true)
            app.tap(compose, R.string.fbs_2_0_account_settings_switch_account_bottomsheet_button)
            app.await(compose) { !app.primary("transfer@mail.example").isDemo }
        }
        reals().forEach { app.backend.state.money(it, 100_00, "deposit", "in") }
        compose.runOnIdle { app.activity.get().onBackPressedDispatcher.onBackPressed() }
        app.openFunds(demo = false)
        app.await(compose) { compose.onAllNodesWithTag("button_transfer").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("button_transfer").performClick()
        app.await(compose) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextReplacement("500")
        app.see(compose, "Not enough money on the account")
        compose.onNode(hasSetTextAction()).performTextReplacement("40")
        val transfer = hasText(app.text(R.string.fbs_2_0_funds_internal_transfer_screen_button)) and hasClickAction() and isEnabled()
        app.await(compose) { compose.onAllNodes(transfer).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(transfer).onLast().performClick()
        app.await(compose) { reals().any { it.balance == 140_00L } }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
