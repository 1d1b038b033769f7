package com.dorledor.accountSettings

import android.content.ClipboardManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import backend.User
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.funds.await
import com.dorledor.funds.see
import com.dorledor.funds.primary
import com.dorledor.funds.signedIn
import com.dorledor.funds.tap
import com.dorledor.markets.shows
import com.pellaza.pa.id.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The trading account's settings from the program's start, opened from the More tab:
 * the overview, switching accounts, leverage, swap-free, the MetaTrader password
 * and the partner code.
 */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountSettingsFromStartTest {

    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private fun Start.Started.openSettings() {
        compose.onNodeWithText(text(R.string.app_tab_bar_more_title)).performClick()
        tap(compose, R.string.fbs_2_0_more_screen_trading_account_title)
        see(compose, text(R.string.fbs_2_0_account_settings_mt_login))
    }

    /** Makes the other account the primary one through the settings' fast switch; true when that is the demo one. */
    private fun Start.Started.switchAccount(email: String): Boolean {
        val toDemo = compose.onAllNodesWithText(text(R.string.fbs_2_0_account_settings_switch_primary_account_to_demo_button)).fetchSemanticsNodes().isNotEmpty()
        tap(compose, if (toDemo) R.string.fbs_2_0_account_settings_switch_primary_account_to_demo_button else R.string.fbs_2_0_account_settings_switch_primary_account_to_real_button)
        tap(compose, R.string.fbs_2_0_account_settings_switch_account_bottomsheet_button)
        await(compose) { primary(email).isDemo == toDemo }
        see(compose, primary(email).login.toString())
        return toDemo
    }

    private fun Start.Started.accounts(email: String) = backend.state.run { accountsOf(userByEmail(email)!!.id) }

    /** The selected account's MetaTrader login, platform and leverage. */
    @Test
    fun theOverviewShowsThePrimaryAccount() {
        val app = host.signedIn(compose, "overview@mail.example")
        app.openSettings()
        val shown = { login: Long -> compose.onAllNodesWithText(login.toString()).fetchSemanticsNodes().isNotEmpty() }
        app.await(compose) { app.accounts("overview@mail.example").any { shown(it.login) } }
        val account = app.accounts("overview@mail.example").single { shown(it.login) }
        app.see(compose, app.activity.get().getString(R.string.fbs_2_0_account_settings_metatrader_title, 5))
        app.see(compose, app.activity.get().getString(R.string.fbs_2_0_account_settings_leverage_title, "1:${account.leverage}"))
    }

    /** The fast switch makes the other account the primary one, and the screen offers the way back. */
    @Test
    fun theOtherAccountIsChosen() {
        val app = host.signedIn(compose, "switch@mail.example")
        app.openSettings()
        val toDemo = app.switchAccount("switch@mail.example")
        app.see(compose, app.text(if (toDemo) R.string.fbs_2_0_account_settings_switch_primary_account_to_real_button else R.string.fbs_2_0_account_settings_switch_primary_account_to_demo_button))
    }

    /** A higher leverage is picked and confirmed. */
    @Test
    fun theLeverageIsChanged() {
        val app = host.signedIn(compose, "leverage@mail.example")
        app.openSettings()
        app.tap(compose, app.activity.get().getString(R.string.fbs_2_0_account_settings_leverage_title, ""), substring = true)
        app.tap(compose, "1:500")
        app.tap(compose, R.string.fbs_2_0_general_button_confirm)
        app.await(compose) { app.accounts("leverage@mail.example").any { it.leverage == 500L } }
        app.see(compose, app.activity.get().getString(R.string.fbs_2_0_account_settings_leverage_title, "1:500"))
    }

    /** The MetaTrader password is shown and copied. */
    @Test
    fun theMetaTraderPasswordIsShownAndCopied() {
        val app = host.signedIn(compose, "mtpassword@mail.example")
        app.openSettings()
        app.tap(compose, R.string.fbs_2_0_account_settings_mt_password_see_button)
        val passwords = app.accounts("mtpassword@mail.example").map { it.password }
        app.await(compose) { passwords.any { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        val password = passwords.single { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        app.tap(compose, password)
        val clipboard = app.activity.get().getSystemService(ClipboardManager::class.java)!!
        app.await(compose) { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == password }
    }

    /** An account without a MetaTrader password gets a new one, shown with MetaTrader's button enabled. */
    @Test
    fun aNewMetaTraderPasswordIsGenerated() {
        val app = host.signedIn(compose, "mtgenerate@mail.example")
        val account = app.primary("mtgenerate@mail.example").apply { password = "" }
        app.openSettings()
        app.tap(compose, R.string.fbs_2_0_account_settings_mt_password_generate_button)
        app.tap(compose, R.string.fbs_2_0_general_button_ok)
        app.await(compose) { account.password.isNotEmpty() }
        app.see(compose, account.password)
        val open = app.activity.get().getString(R.string.fbs_2_0_account_settings_mt_password_bottomsheet_new_password_button_to_mt, 5)
        app.await(compose) { compose.onAllNodes(hasText(open) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The real account's switch makes it swap-free, on the server and on the account's card. */
    @Test
    fun theRealAccountIsMadeSwapFree() {
        val app = host.signedIn(compose, "swapfree@mail.example")
        app.openSettings()
        if (app.primary("swapfree@mail.example").isDemo) app.switchAccount("swapfree@mail.example")
        val swapFree = app.text(R.string.fbs_2_0_account_settings_swap_free_title)
        app.see(compose, swapFree)
        compose.onNode(isToggleable()).performScrollTo().performClick()
        app.await(compose) { app.primary("swapfree@mail.example").swapFree }
        // the card's badge shows once the app holds the account as swap-free, as the switch's loader ends
        app.await(compose) { compose.onAllNodesWithText(swapFree).fetchSemanticsNodes().size == 2 }
    }

    /** The real account is attached to a partner by the partner's code, and the settings offer it no more. */
    @Test
    fun theRealAccountIsAttachedToAPartner() {
        val app = host.signedIn(compose, "attach@mail.example")
        val state = app.backend.state
        val partner = synchronized(state.lock) { User(state.nextId(), "partner@mail.example", "Secret123", "DE").also { state.users[it.id] = it } }
        app.openSettings()
        if (app.primary("attach@mail.example").isDemo) app.switchAccount("attach@mail.example")
        val attach = app.text(R.string.fbs_2_0_account_settings_partner_attachment_title)
        app.tap(compose, attach)
        app.see(compose, app.text(R.string.fbs_2_0_account_settings_partner_attachment_field_placeholder))
        compose.onNode(hasSetTextAction()).performTextInput(partner.id.toString())
        app.tap(compose, R.string.fbs_2_0_account_settings_partner_attachment_button)
        app.await(compose) { state.userByEmail("attach@mail.example")!!.partnerUserId == partner.id }
        app.await(compose) { compose.onAllNodesWithText(attach).fetchSemanticsNodes().isEmpty() }
    }

    /** An archived account is restored from the account list. */
    @Test
    fun anArchivedAccountIsRestored() {
        val app = host.signedIn(compose, "restore@mail.example")
        val archived = app.accounts("restore@mail.example").first { it.id != app.primary("restore@mail.example").id }.apply { status = "archived" }
        app.activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/more/accounts")))
        val newAccount = app.text(R.string.fbs_2_create_account_title)
        app.see(compose, newAccount)
        // the list, pulled down, loads the accounts anew; pulled again while it does not show the account archived yet
        val restore = app.text(R.string.fbs_2_0_account_settings_switch_account_restore_button)
        app.await(compose) {
            compose.shows(restore) || false.also { compose.onNode(hasScrollAction() and hasAnyDescendant(hasText(newAccount))).performTouchInput { swipeDown() } }
        }
        app.tap(compose, restore)
        app.await(compose) { archived.status == "active" }
        app.see(compose, app.text(R.string.fbs_2_0_account_settings_toast_account_restored))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
