/*
 * Tracks whether the device's default network is usable and exposes the answer as a Boolean state
 * flow. While listening is on, system callbacks update one immutable snapshot held in a mutable
 * state flow, each through a compare-and-set retry loop so concurrent updates are not lost.
 * isConnected is derived from that snapshot by isUsable and shared on the IO dispatcher while it
 * has collectors.
 */
package com.dorledor.networkConnection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

import androidx.core.content.ContextCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@Singleton
class NetworkConnectionManager @Inject constructor(
    @ApplicationContext context: Context
) : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * Construction fails if the connectivity service cannot be obtained, so later calls need no
     * null check.
     */
    private val connectivityManager =
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)
            ?: throw IllegalStateException("system service cannot be null")

    /**
     * Unregistering needs the same instance that was registered, so one callback object is kept
     * for the manager's lifetime.
     */
    private val networkCallback = NetworkCallback()

    /**
     * Snapshot of everything isUsable reads; copy yields a new value that compareAndSet compares
     * by equality with the one it replaces.
     */
    private data class CurrentNetwork(
        val isListening: Boolean,
        val networkCapabilities: NetworkCapabilities?,
        val isAvailable: Boolean,
        val isBlocked: Boolean
    )

    private val currentNetwork = CurrentNetwork(false, null, false, false)
    private val currentNetworkState = MutableStateFlow(currentNetwork)

    /**
     * The initial value comes from the not-listening start state, so it is false. Equal results
     * are not re-emitted, so a capability change that leaves usability the same emits nothing.
     */
    val isConnected: StateFlow<Boolean> = currentNetworkState
        .map { isUsable(it) }
        .stateIn(
            scope = this,
            started = SharingStarted.WhileSubscribed(),
            initialValue = isUsable(currentNetworkState.value),
        )

    fun startListening() {
        // Keeps the callback from being registered a second time while already listening.
        if (currentNetworkState.value.isListening) return

        // Retries until the new state is written without another thread having changed it in
        // between.
        while (true) {
            val state = currentNetworkState.value
            val newState = currentNetwork.copy(isListening = true)
            if (currentNetworkState.compareAndSet(state, newState)) {
                break
            }
        }

        // The flag is set before registering, so callbacks that arrive at once already pass the
        // listening check in isUsable.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    fun stopListening() {
        // Skips unregistering when the flag says no callback is registered.
        if (currentNetworkState.value.isListening.not()) return
        while (true) {
            val state = currentNetworkState.value
            val newState = state.copy(isListening = false)
            if (currentNetworkState.compareAndSet(state, newState)) {
                break
            }
        }
        // Clearing the flag first makes isConnected false at once, while the other fields keep
        // their last values.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private inner class NetworkCallback : ConnectivityManager.NetworkCallback() {
        /**
         * Marks the default network present; usability still depends on blocked status and
         * capabilities.
         */
        override fun onAvailable(network: Network) {
            while (true) {
                val state = currentNetworkState.value
                val newState = state.copy(isAvailable = true)
                if (currentNetworkState.compareAndSet(state, newState)) {
                    break
                }
            }
        }

        /**
         * Only the blocked flag changes; a blocked network is never usable, whatever its
         * capabilities.
         */
        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            while (true) {
                val state = currentNetworkState.value
                val newState = state.copy(isBlocked = blocked)
                if (currentNetworkState.compareAndSet(state, newState)) {
                    break
                }
            }
        }

        /**
         * The new capability set replaces the previous one whole.
         */
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            while (true) {
                val state = currentNetworkState.value
                val newState = state.copy(networkCapabilities = networkCapabilities)
                if (currentNetworkState.compareAndSet(state, newState)) {
                    break
                }
            }
        }

        /**
         * Loss clears capabilities and availability but keeps the blocked flag until a later
         * callback reports it.
         */
        override fun onLost(network: Network) {
            while (true) {
                val state = currentNetworkState.value
                val newState = state.copy(networkCapabilities = null, isAvailable = false)
                if (currentNetworkState.compareAndSet(state, newState)) {
                    break
                }
            }
        }

        override fun onUnavailable() {
            while (true) {
                val state = currentNetworkState.value
                val newState = state.copy(networkCapabilities = null, isAvailable = false)
                if (currentNetworkState.compareAndSet(state, newState)) {
                    break
                }
            }
        }
    }

    companion object {
        /**
         * Example: listening, available and not blocked, with INTERNET and VALIDATED over Wi-Fi,
         * gives true; the same state without VALIDATED falls to else and gives false.
         */
        private fun isUsable(currentNetwork: CurrentNetwork): Boolean {
            return currentNetwork.isListening &&
                    currentNetwork.isAvailable && currentNetwork.isBlocked.not() &&
                    when {
                        // below API 26 a missing capability set counts as usable
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
                                currentNetwork.networkCapabilities == null -> true
                        // From API 26 on, missing capabilities mean the network is not usable.
                        currentNetwork.networkCapabilities == null -> false

                        currentNetwork.networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                                currentNetwork.networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) -> {
                            // Any one of these four transports is enough; any other transport
                            // yields false.
                            currentNetwork.networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    currentNetwork.networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                                    currentNetwork.networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    currentNetwork.networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        }

                        else -> false
                    }
        }
    }

}
