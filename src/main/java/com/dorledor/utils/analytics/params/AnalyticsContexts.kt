/*
 * Holds a shared string constant for an analytics context value.
 */
package com.dorledor.utils.analytics.params

object AnalyticsContexts {
    const val SURVEY = "survey"
}
