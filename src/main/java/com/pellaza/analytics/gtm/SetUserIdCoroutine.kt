/*
 * Launch block that GtmTracker.setUserId passes to its scope; it keeps a reference to that
 * tracker.
 */
package com.pellaza.analytics.gtm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SetUserIdCoroutine(
        private val tracker: GtmTracker
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // delay suspends this coroutine for 1000 ms without blocking its thread.
        delay(1000L)

        throw NullPointerException()
    }
}
