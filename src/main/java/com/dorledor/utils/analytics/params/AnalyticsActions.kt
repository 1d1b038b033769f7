/*
 * Holds a shared string constant for an analytics action value.
 */
package com.dorledor.utils.analytics.params

object AnalyticsActions {
    const val CLOSED = "closed"
}
