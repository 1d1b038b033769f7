/*
 * Contract for starting push handling and asking for notification permission; doNothing implements
 * both as no-ops.
 */
package com.pellaza.notifications.push

interface IPushManager {
    fun start()

    companion object {
        val doNothing: IPushManager = object : IPushManager {
            override fun start() = Unit

            override suspend fun requestNotificationPermission() = Unit
        }
    }

    suspend fun requestNotificationPermission()
}
