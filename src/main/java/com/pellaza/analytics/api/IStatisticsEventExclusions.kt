/*
 * Exclusion contract for statistics events; NoExclusions is its stateless singleton
 * implementation.
 */
package com.pellaza.analytics.api

interface IStatisticsEventExclusions {

    object NoExclusions : IStatisticsEventExclusions
}
