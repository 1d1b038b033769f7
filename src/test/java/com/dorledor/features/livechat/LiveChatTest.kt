/*
 * Renders Content with a visitor's chat configuration and captures the chat window view through
 * onViewCreated. It then searches that view's whole tree for the visitor's email and for the
 * absence of an attach button. Last, it clicks Close and checks that onClose ran.
 */
package com.dorledor.features.livechat

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.test.junit4.createComposeRule
import com.livechatinc.inappchat.ChatWindowConfiguration
import com.livechatinc.inappchat.ChatWindowViewImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat screen opens the chat window with the visitor's configuration, and closing it leaves the screen. */
@RunWith(RobolectricTestRunner::class)
class LiveChatTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Flattens the tree depth-first, listing each child before its descendants and recursing into
     * nested ViewGroups.
     */
    private fun ViewGroup.all(): List<View> = (0 until childCount).flatMap { i ->
        getChildAt(i).let { listOf(it) + ((it as? ViewGroup)?.all() ?: emptyList()) }
    }

    @Test
    fun chatWindowShowsForTheVisitorAndCloses() {
        // Both variables are set by callbacks from the composition and are read only after the UI
        // is idle.
        var window: ChatWindowViewImpl? = null
        var closed = false
        compose.setContent {
            Content(
                configuration = ChatWindowConfiguration("licence", "PA_Android", "32", "user@site.test"),
                onClose = { closed = true },
                onViewCreated = { window = it },
            )
        }
        compose.waitForIdle()
        // Fails here if onViewCreated had not run by the time the UI went idle.
        val chat = checkNotNull(window)
        assertEquals(View.VISIBLE, chat.visibility)
        val views = chat.all()
        assertTrue(views.filterIsInstance<TextView>().any { "user@site.test" in it.text })
        // The app turns file sharing off, so the window offers no attachment.
        assertTrue(views.filterIsInstance<Button>().none { it.text == "Attach file" })

        // single throws if there is no Close button or more than one.
        views.filterIsInstance<Button>().single { it.text == "Close" }.performClick()
        compose.waitForIdle()
        // Runs any tasks still queued on the main looper, so a close callback delivered through it
        // has run before the check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(closed)
    }
}
