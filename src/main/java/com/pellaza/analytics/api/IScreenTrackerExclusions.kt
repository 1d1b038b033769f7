/*
 * Exclusion contract for screen tracking; NoExclusions is its stateless singleton implementation.
 */
package com.pellaza.analytics.api

interface IScreenTrackerExclusions {

    object NoExclusions : IScreenTrackerExclusions
}
