/*
 * Sends a trading state as a StateUpdate, with the favorite and can-trade flags worked out from
 * that same state.
 */
package com

import kotlinx.coroutines.channels.ProducerScope

internal suspend fun stateSendCoroutine(
    tradingState: TradingState,
    channel: ProducerScope<HandlerResult>
) {
    channel.send(
        HandlerResult.StateUpdate(
            tradingState, TradingStateUtils.isFavorite(tradingState), TradingStateUtils.canTrade(tradingState)
        )
    )

}
