/*
 * Checks the notification prompt in two separate halves. Building its view model with a recording
 * tracker must report exactly one screen_view event. The prompt's Compose content, given plain
 * click lambdas, must show its title and route its two buttons to the allow and later callbacks in
 * click order.
 */
package com.dorledor.push

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dorledor.push.permission.Content
import com.dorledor.push.permission.NotificationPermissionController
import com.dorledor.push.permission.NotificationPermissionViewModel
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.pa.id.R
import com.pellaza.uikit.preview.FbsPreviewTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The prompt to allow notifications is reported when it shows, and its buttons act. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationPermissionTest {

    /**
     * Gives the test a Compose host under Robolectric; setContent may be called only once per
     * test.
     */
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun thePromptIsReportedAndGoToSettingsOrLaterAct() {
        // Each event is kept as its name plus a copy of its params taken at call time, so the
        // assertion compares the whole map as it was sent.
        val tracked = mutableListOf<Pair<String, Map<String, Any?>>>()
        val tracker = object : Tracker {
            override fun setUserId(userId: String?) = Unit
            override fun trackEvent(event: AnalyticsEvent) = Unit
            override fun trackEvent(name: String, params: Map<String, Any?>) { tracked += name to params.toMap() }
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The view model is built and then dropped: the assertion below shows that building it
        // alone sends the screen_view event with the verificationFull context and the
        // accessPushDialog object.
        NotificationPermissionViewModel(NotificationPermissionController(context), NavControllersHolder(), tracker)
        assertEquals(
            listOf("screen_view" to mapOf("context" to "verificationFull", "object" to "accessPushDialog", "action" to "viewed", "screen_name" to "access to push")),
            tracked,
        )

        // Records which callback ran, in order. Content takes only resources and lambdas, so no
        // view model is involved in this half.
        val clicks = mutableListOf<String>()
        compose.setContent {
            FbsPreviewTheme(darkTheme = false) {
                Content(
                    titleRes = R.string.fbs_2_verification_allow_notifications_pop_up_title,
                    descriptionRes = R.string.fbs_2_verification_allow_notifications_pop_up_description,
                    onAllow = { clicks += "allow" },
                    onLater = { clicks += "later" },
                )
            }
        }
        // The title resource resolves to this text. Go to settings calls onAllow, so the expected
        // order is allow then later.
        compose.onNodeWithText("Allow notifications").assertExists()
        compose.onNodeWithText("Go to settings").performClick()
        compose.onNodeWithText("Later").performClick()
        assertEquals(listOf("allow", "later"), clicks)
    }
}
