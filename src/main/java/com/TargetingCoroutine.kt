/*
 * Decides whether a target is hit and records the outcome under a key built from the owner's
 * symbol and targetId. When limit is not 1000, the outcome is fixed by seed and limit. Otherwise a
 * stored true is reused, or a fresh percentage bucket is drawn and saved first.
 */
package com

class TargetingCoroutine(
    private val owner: TargetingOwner,
    private val targetId: Int,
    private val limit: Int,
    private val seed: Int
) {
    suspend fun run(): Boolean {
        val symbol = owner.symbol
        val client = owner.client
        val targetKey = "Targeting:" + symbol + targetId

        // Example: seed 4, limit 5 gives 5 > 5, a miss, and seed 5 gives a hit.
        if (limit != 1000) {
            val hit =
                seed.plus(1) > limit

            client.storeValue(
                hit.toString(),
                targetKey,
                true
            ).await()
            return hit
        }

        val stored = client.readValue(targetKey).await()
        // toBoolean ignores case, so a stored "TRUE" also counts. The percentage is reset to 0 and
        // the earlier hit is returned without drawing again.
        if (stored != null && stored.toBoolean()) {
            client.storePercentage(0, symbol).await()
            return true
        }

        // Draw a bucket from 1..100, store it and compare it against the seed
        val bucket = (1..100).random()

        client.storePercentage(bucket, symbol).await()

        // Example: bucket 30 hits when seed is 30 or more, since 31 > 30.
        val hit =
            seed.plus(1) > bucket

        client.storeValue(
            hit.toString(),
            targetKey,
            true
        ).await()

        return hit
    }
}
