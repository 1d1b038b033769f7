package com.dorledor.createAccount

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import com.dorledor.accountSettings.accountList.AccountListDestination
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.funds.await
import com.dorledor.funds.see
import com.dorledor.funds.signedIn
import com.dorledor.funds.tap
import com.pellaza.pa.id.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** The account list's New account opens the new-account screen, and a demo cent account is opened on the platform picked in its sheet; the list tells its accounts apart. */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateAccountFromStartTest {

    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun aDemoCentAccountIsOpenedFromTheAccountList() {
        val app = host.signedIn(compose, "more-accounts@mail.example")
        app.activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/more/accounts")))
        app.until(compose) { app.top == AccountListDestination }
        app.tap(compose, R.string.fbs_2_create_account_title)
        app.tap(compose, "Demo")
        app.tap(compose, "Cent")
        // the platform sheet hands its pick to the screen under it
        app.tap(compose, R.string.fbs_2_meta_trader_5)
        // the sheet is taller than the test's screen, so its row and button are clicked through their semantics
        listOf(R.string.fbs_2_meta_trader_4, R.string.fbs_2_create_account_save).forEach {
            app.see(compose, app.text(it))
            compose.onAllNodesWithText(app.text(it)).onLast().performSemanticsAction(SemanticsActions.OnClick)
        }
        app.await(compose) { app.navigation.bottomSheetNavController.backstack.entries.isEmpty() }
        app.see(compose, app.text(R.string.fbs_2_meta_trader_4))
        app.tap(compose, R.string.fbs_2_create_account_confirm_button)
        // the confirmation sheet's own button, over the screen's
        app.until(compose) { compose.onAllNodesWithText(app.text(R.string.fbs_2_create_account_confirm_button)).fetchSemanticsNodes().size > 1 }
        app.tap(compose, R.string.fbs_2_create_account_confirm_button)
        val user = app.backend.state.userByEmail("more-accounts@mail.example")!!
        app.until(compose) { app.backend.state.accountsOf(user.id).size == 3 && app.top == AccountListDestination }
        assertEquals("cent", app.backend.state.accountsOf(user.id).last().tariff)
        // the listed (Standard) accounts' cards tell them apart by their logins
        app.backend.state.accountsOf(user.id).filter { it.tariff == "stand" }.forEach { app.see(compose, it.login.toString(), substring = true) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
