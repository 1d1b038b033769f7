/*
 * Suspendable predicate that is true for any nonzero Long, so 5 passes and 0 fails.
 */
package com.pellaza.analytics.gtm

class ReportEventCheck : suspend (Long) -> Boolean {

    override suspend fun invoke(value: Long): Boolean {
        return value != 0L
    }
}
