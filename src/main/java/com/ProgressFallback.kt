/*
 * Derives a progress fraction from two remote values, preferring the primary source and falling
 * back to the secondary.
 */
package com

class ProgressFallback(
    val primarySource: RemoteValue,
    val fallbackSource: RemoteValue
) {
    // The first source value within [0, 1] wins; otherwise 1.0.
    val fraction: Double
        get() = primarySource.currentValue()?.toDouble()
            ?.takeIf { it in 0.0..1.0 }
            ?: fallbackSource.currentValue()?.toDouble()
                ?.takeIf { it in 0.0..1.0 }
            ?: 1.0

    /**
     * The fetches run one after another, primary first.
     */
    suspend fun collectBoth() {
        primarySource.fetch()
        fallbackSource.fetch()
    }
}
