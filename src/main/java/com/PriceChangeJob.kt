package com

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds

/**
 * Periodically nudges the onboarding repo's price values while the scope is active.
 */
class PriceChangeJob(
    private val repo: OnboardingRepo,
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        var elapsed = 0.0
        while (scope.isActive) {
            delay(0.5.seconds)
            // Steps of 0.5 are exact in binary, so elapsed reaches exactly 2.0 after four ticks.
            elapsed += 0.5
            val previous = repo.price.value
            // This adds 0.02 per second. The profit gains 0.1 every fourth tick.
            repo.price.value = previous.add(BigDecimal("0.01"))
            val curr = repo.profit.value
            // The second value only moves every two seconds.
            repo.profit.value =
                if (elapsed == 2.0) {
                    elapsed = 0.0
                    curr.add(BigDecimal("0.1"))
                } else {
                    curr
                }
        }
    }
}
