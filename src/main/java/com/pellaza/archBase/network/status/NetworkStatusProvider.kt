package com.pellaza.archBase.network.status

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Listens to the default network once the first listener registers and tells every listener when
 * a network becomes available.
 */
class NetworkStatusProvider(private val context: Context) : INetworkStatusProvider {

    private val listeners = CopyOnWriteArrayList<INetworkStatusListener>()

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            listeners.forEach { it.onAvailable() }
        }
    }

    @Synchronized
    override fun addListener(listener: INetworkStatusListener) {
        if (listeners.isEmpty()) {
            context.getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(callback)
        }
        listeners.add(listener)
    }
}
