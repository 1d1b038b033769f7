/*
 * Launches the app from its start as a first run. It waits for the intro destination, taps its Get
 * started text and then waits until the welcome destination is on top, idling the main looper at
 * the end.
 */
package com.dorledor.auth.onboarding

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.auth.auth2.Auth2Destination
import com.pellaza.pa.id.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** On a device's first run the status check leads to the intro, whose Get started opens the welcome screen. */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IntroFromStartTest {

    /**
     * `introShown = false` is what makes the host start the app as on a first run; as the outer
     * rule, it is ready before the compose rule.
     */
    @get:Rule(order = 0)
    val host = Start.Host(introShown = false)

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun theFirstRunShowsTheIntroThenTheWelcomeScreen() {
        // `launch()` starts the app without signing anyone in, so the launch status check decides
        // the first screen.
        val app = host.launch()
        app.until(compose) { app.top is OnboardingDestination }
        compose.onNodeWithText(app.text(R.string.fbs_2_0_onboarding_screen_get_started_button)).performClick()
        app.until(compose) { app.top is Auth2Destination }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
