/*
 * Checks NetworkConnectionManager's isConnected flow through the one callback it registers with
 * Robolectric's ConnectivityManager. A Wi-Fi network with internet but without the validated
 * capability must still count as offline. Adding validated makes it connected, and losing the
 * network makes it offline again. stopListening must remove the callback.
 */
package com.dorledor.networkConnection

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The offline banner shows while the default network is gone or not validated. */
@RunWith(RobolectricTestRunner::class)
class OfflineBannerTest {

    @Test
    fun connectedOnlyWhileTheDefaultNetworkIsAvailableAndValidated() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = NetworkConnectionManager(context)
        // The flow is collected in the runBlocking scope; it is cancelled at the end because
        // runBlocking waits for its children.
        val watching = manager.isConnected.launchIn(this)
        manager.startListening()
        // single() fails if startListening registered no callback or more than one.
        val callback = shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single()
        // A shadow network with id 1 is used for every callback below.
        val network = ShadowNetwork.newInstance(1)
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }

        callback.onAvailable(network)
        callback.onCapabilitiesChanged(network, capabilities)
        // not validated yet: still offline
        assertTrue(!manager.isConnected.value)
        // The same capabilities object is changed in place and then sent again.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        callback.onCapabilitiesChanged(network, capabilities)
        // Waits up to 5 seconds for the flow to report true.
        withTimeout(5_000) { manager.isConnected.first { it } }

        callback.onLost(network)
        withTimeout(5_000) { manager.isConnected.first { !it } }
        manager.stopListening()
        // stopListening must unregister the callback it added.
        assertTrue(shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks.isEmpty())
        watching.cancel()
    }
}
