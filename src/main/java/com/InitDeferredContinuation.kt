/*
 * Runs the handler's initial state load in a nested coroutine scope and returns the resulting
 * message.
 */
package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun CoroutineScope.initDeferredContinuation(
    account: Account,
    event: AnalyticsEvent,
    source: MarketsSource,
    handler: SettingsHandler
): SettingsMessage = coroutineScope { handler.loadInitialState(account, event, source) }
