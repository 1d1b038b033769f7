package com.pellaza.archBase.network.status

/**
 * Told when a network becomes available (the stream managers reconnect then).
 */
interface INetworkStatusListener {
    fun onAvailable()
}
