/*
 * Starts the app, signs up a new user, and launches the tour from its start screen. It then walks
 * six steps: each step's description and its "step n of 6" counter must be visible before the Next
 * button beside that counter is clicked. The end screen is then dismissed, and the test waits
 * until its title has gone.
 */
package com.dorledor.onboarding

import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.funds.await
import com.dorledor.funds.see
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

/** From the program's start: with the remote-config flag at its default (on), a new user's Trade tab starts the guided tour. */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GuidedTourFromStartTest {

    /**
     * The host rule has the lower order, so it wraps the compose rule.
     */
    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun theTourGoesStepByStepThroughItsSampleScreensToItsEnd() {
        val app = host.launch()
        app.signUp(compose, "tour@mail.example")
        app.see(compose, app.text(R.string.fbs_2_0_onboarding_start_screen_title))
        app.tap(compose, R.string.fbs_2_0_onboarding_start_screen_button_lets_go)
        // the sample Trade tab lists the tour's instrument on top
        app.see(compose, "TEST")
        // The order of this list is the order in which the tour must show its steps, and its size
        // is the counter's total.
        val steps = listOf(
            R.string.fbs_2_0_onboarding_account_and_balance_description,
            R.string.fbs_2_0_onboarding_instrument_description,
            R.string.fbs_2_0_onboarding_volume_in_lots_description,
            R.string.fbs_2_0_onboarding_positions_description,
            R.string.fbs_2_0_onboarding_switch_accs_description,
            R.string.fbs_2_0_onboarding_funds_description,
        )
        steps.forEachIndexed { index, description ->
            val counter = app.activity.get().getString(R.string.fbs_2_0_onboarding_steps, index + 1, steps.size)
            app.see(compose, app.text(description))
            app.see(compose, counter)
            // Next is the last button beside the step's counter
            compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(counter))).onLast().performClick()
        }
        val end = app.text(R.string.fbs_2_0_onboarding_end_screen_title)
        app.see(compose, end)
        app.tap(compose, R.string.fbs_2_0_onboarding_end_screen_button_got_it)
        // Waits until the end screen's title is no longer in the tree.
        app.await(compose) { !compose.shows(end) }
        // Drains work still queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
