/*
 * Holds a shared string constant for an analytics object value.
 */
package com.dorledor.utils.analytics.params

object AnalyticsObjects {
    const val LORROVIA_FORM = "lorroviaForm"
}
