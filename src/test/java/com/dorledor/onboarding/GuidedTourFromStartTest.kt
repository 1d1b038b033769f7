package com.dorledor.onboarding

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.onboarding.fakeMarkets.FakeMarketsDestination
import com.pellaza.pa.id.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** J66 from the program's start: with the remote-config flag at its default (on), a new user's Trade tab starts the guided tour. */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GuidedTourFromStartTest {

    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun theTourStartsOnTheTradeTabAndOpensItsSampleScreens() {
        val app = host.launch()
        app.signUp(compose, "tour@mail.example")
        val go = app.text(R.string.fbs_2_0_onboarding_start_screen_button_lets_go)
        app.until(compose) { compose.onAllNodesWithText(go).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(app.text(R.string.fbs_2_0_onboarding_start_screen_title)).assertExists()
        compose.onNodeWithText(go).performClick()
        app.until(compose) { app.top is FakeMarketsDestination }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
