/*
 * Launches the whole app, waits until Auth2Destination is on top, and then plays a lost and a
 * regained network through Robolectric's shadow ConnectivityManager. The offline text must be
 * absent at first, appear after the loss, and vanish after the network returns.
 */
package com.dorledor.networkConnection

import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.auth.auth2.Auth2Destination
import com.pellaza.pa.id.R
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** The offline banner: it shows once the device's network is lost and goes when the network is back. */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OfflineBannerFromStartTest {

    /**
     * JUnit runs the lower order outermost, so the host is set up before the compose rule and torn
     * down after it.
     */
    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun theBannerShowsWhileTheNetworkIsLost() {
        val app = host.launch()
        app.until(compose) { app.top is Auth2Destination }
        val banner = app.text(R.string.fbs_2_0_offline_message_no_internet_connection)
        // Shown means at least one semantics node carries the banner text.
        fun shown() = compose.onAllNodesWithText(banner).fetchSemanticsNodes().isNotEmpty()
        assertFalse(shown())
        val connectivity = app.activity.get().getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        // Every registered callback is told the same active network is lost.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        app.until(compose) { shown() }
        // Both availability and the network's current capabilities are sent, so a listener that
        // also checks capabilities sees the network as usable again.
        shadowOf(connectivity).networkCallbacks.forEach {
            it.onAvailable(network)
            it.onCapabilitiesChanged(network, connectivity.getNetworkCapabilities(network)!!)
        }
        app.until(compose) { !shown() }
        // Drains work still queued on the main thread before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
