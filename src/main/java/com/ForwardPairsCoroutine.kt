/*
 * Sends the current pair as a PairUpdate at once, then one more for each later update, so the
 * receiver gets a value before any change arrives.
 */
package com

import kotlinx.coroutines.channels.ProducerScope

internal suspend fun InstrumentHandlerContext.forwardPairsCoroutine(
    channel: ProducerScope<HandlerResult>, account: Account
) {
    val current = pairs.current()
    channel.send(
        HandlerResult.PairUpdate(
            current.first, account.legs?.isEnabled() ?: false, current.second
        )
    )
    pairs.updates().collect {
        channel.send(
            HandlerResult.PairUpdate(
                it.first, account.legs?.isEnabled() ?: false, it.second
            )
        )
    }
}
