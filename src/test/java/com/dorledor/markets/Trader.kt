package com.dorledor.markets

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import backend.Account
import com.dorledor.app.Start
import kotlin.concurrent.thread
import org.junit.rules.TestWatcher
import org.junit.runner.Description

/**
 * Signs [email] up from the start as a user whose identity the server verifies as soon as it
 * registers (trading asks for it), closes the app's welcome tour, and gives the user's primary
 * account, funded. With [mt4] the server makes the user's accounts on MetaTrader 4 as it opens them.
 */
internal fun Start.Started.trader(compose: ComposeTestRule, email: String, mt4: Boolean = false): Account {
    val state = backend.state
    thread {
        while (runCatching { state.userByEmail(email) }.getOrNull()?.apply { identityStatus = "VERIFIED" } == null) Thread.sleep(5)
        val user = state.userByEmail(email)!!
        while (mt4 && runCatching { state.accountsOf(user.id).onEach { it.platform = "mt4" }.size }.getOrDefault(0) < 2) Thread.sleep(2)
    }
    signUp(compose, email)
    closeTour(compose)
    // the account the app trades on gets a deposit of 1 000
    return state.accounts.getValue(state.userByEmail(email)!!.primaryAccountId).also { state.money(it, 100_000, "deposit", "in") }
}

internal fun ComposeTestRule.shows(text: String, substring: Boolean = false) = onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

/** Prints the screen's nodes when a test fails. */
class Dump(private val compose: () -> ComposeTestRule) : TestWatcher() {
    override fun failed(e: Throwable?, description: Description?) {
        runCatching { println("DUMP " + description + "\n" + compose().onAllNodes(isRoot(), true).printToString(Int.MAX_VALUE)) }
    }
}
