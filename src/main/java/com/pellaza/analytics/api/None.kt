/*
 * Singleton StatisticsEventData with a null name and no parameters, plus a shared DEFAULT_VALUE
 * constant of zero.
 */
package com.pellaza.analytics.api

object None : StatisticsEventData(
        null,
        emptyMap()
) {

    const val DEFAULT_VALUE = 0
}
