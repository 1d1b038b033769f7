/*
 * Waits for the activity's DI components and then asks the deeplink handler to navigate. If
 * navigation throws, it schedules a new try on the activity's lifecycle scope with the attempt
 * count raised by one, and it stops retrying once the count reaches 5.
 */
package com

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeeplinkNavigation(
    private val componentsOwner: BaseMainActivity,
    private val attempt: Int,
    private val activity: BaseMainActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val components = componentsOwner.awaitDiComponents()
        try {
            components.deeplinkHandler.navigate()
        } catch (e: Exception) {
            // A failure on attempt 0 is not logged; every later failure is.
            if (attempt >= 1) {
                Logger.error("onNewIntentDeeplink", e) { "attempt $attempt" }
            }
            // Retry a limited number of times
            if (attempt < 5) {
                activity.lifecycleScope.launch {
                    activity.tryNavigateToDeeplink(attempt + 1)
                }
            }
        }
    }
}
