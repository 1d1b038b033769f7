/*
 * Takes the account's position-update stream from the price feed, passes it through jo3.m with 1,
 * and hands the result to jo3.q with a matcher on this order's uuid. OpenPositionCoroutine runs it
 * inside async.
 */
package com

import kotlinx.coroutines.CoroutineScope

internal class StreamDeferredCoroutine(private val useCase: OpenPositionCommandHandler, val account: Account, val uuid: String) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val positionStream =
            jo3.m(
                useCase.priceFeed.positionUpdates(
                    account.userId,
                    account.accountId,
                    account.isDemo,
                ),
                1,
            )
        val matcher = PositionStreamMatcher(uuid)
        return jo3.q(positionStream) { matcher(it) }
    }
}
