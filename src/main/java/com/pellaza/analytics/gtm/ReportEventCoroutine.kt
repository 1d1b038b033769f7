/*
 * Suspend block taking a CoroutineScope, in the form CoroutineScope.launch accepts; it holds no
 * state.
 */
package com.pellaza.analytics.gtm

import kotlinx.coroutines.CoroutineScope

class ReportEventCoroutine : suspend (CoroutineScope) -> Unit {

    init {
        throw NullPointerException()
    }

    override suspend fun invoke(scope: CoroutineScope) {
        throw NullPointerException()
    }
}
