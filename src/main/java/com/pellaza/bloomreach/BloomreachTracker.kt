/*
 * Sends a page_visit event for each page name at most once per throttleSeconds, keeping each
 * page's last send time in storage under prefixed keys.
 */
package com.pellaza.bloomreach

import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.withPrefix
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BloomreachTracker @Inject constructor(
    storage: IStorage,
    private val sender: BloomreachSender,
) {
    private val storage = storage.withPrefix("BloomreachTracker_")

    fun trackPageVisit(name: String) {
        // Epoch seconds, the same unit as throttleSeconds and the stored value.
        val currentTimestamp = System.currentTimeMillis() / 1000
        val lastTimestamp = storage.restoreLong(key = name, defaultValue = 0L)
        // Example: a last send at 1,000 s allows the next at 87,400 s or later; an unseen page
        // reads 0 and is sent at once.
        if (lastTimestamp + throttleSeconds <= currentTimestamp) {
            sender.sendEvent(mapOf("page_name" to name, "timestamp" to currentTimestamp))
            storage.storeLong(key = name, value = currentTimestamp, commit = false)
        }
    }
}
