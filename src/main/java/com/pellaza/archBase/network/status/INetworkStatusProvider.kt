package com.pellaza.archBase.network.status

/**
 * Hands network availability to the listeners that register with it.
 */
interface INetworkStatusProvider {
    fun addListener(listener: INetworkStatusListener)
}
