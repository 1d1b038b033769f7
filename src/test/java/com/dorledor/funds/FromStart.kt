package com.dorledor.funds

import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import com.dorledor.app.Start
import com.pellaza.pa.id.R

// Steps that the from-start tests of funds, account settings, More and the profile share.

/** Signs a new user up from the start and closes the guided tour that the main screen opens with. */
internal fun Start.Host.signedIn(compose: ComposeTestRule, email: String): Start.Started = launch().apply {
    signUp(compose, email)
    closeTour(compose)
}

/** Waits for [condition]; prints the screen's nodes when it does not come. */
internal fun Start.Started.await(compose: ComposeTestRule, condition: () -> Boolean) = try {
    until(compose, condition = condition)
} catch (e: Throwable) {
    val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true)
    repeat(roots.fetchSemanticsNodes().size) { println(roots[it].printToString()) }
    screenshot("failed")
    throw e
}

/** Waits until a node with [text] shows. */
internal fun Start.Started.see(compose: ComposeTestRule, text: String, substring: Boolean = false) =
    await(compose) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Clicks the last node with [text] (a sheet's button over its screen's row) once it shows. */
internal fun Start.Started.tap(compose: ComposeTestRule, text: String, substring: Boolean = false) {
    see(compose, text, substring)
    compose.onAllNodesWithText(text, substring).onLast().apply { runCatching { performScrollTo() } }.performClick()
}

internal fun Start.Started.tap(compose: ComposeTestRule, id: Int) = tap(compose, text(id))

/** The user's primary account as the server holds it. */
internal fun Start.Started.primary(email: String) = backend.state.run { accounts.getValue(userByEmail(email)!!.primaryAccountId) }

/** From the main screen through the More tab to the profile and security screen. */
internal fun Start.Started.openProfile(compose: ComposeTestRule) {
    compose.onNodeWithText(text(R.string.app_tab_bar_more_title)).performClick()
    tap(compose, R.string.fbs_2_0_more_screen_profile_and_security_title)
    see(compose, text(R.string.fbs_2_0_profile_and_security_screen_log_out_title))
}
