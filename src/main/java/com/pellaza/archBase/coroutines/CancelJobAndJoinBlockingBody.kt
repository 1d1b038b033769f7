/*
 * Declares a suspending block type with a CoroutineScope receiver and no result, plus an internal
 * value of that type under the same name.
 */
package com.pellaza.archBase.coroutines

import kotlinx.coroutines.CoroutineScope

typealias CancelJobAndJoinBlockingBody = suspend CoroutineScope.() -> Unit

internal val CancelJobAndJoinBlockingBody: CancelJobAndJoinBlockingBody =
    { TODO() }
