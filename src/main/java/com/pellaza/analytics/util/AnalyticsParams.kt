/*
 * Holds analytics parameters in a map that is typed read-only but backed by a mutable map.
 */
package com.pellaza.analytics.util

public class AnalyticsParams {
    public val value: Map<String, Any> = mutableMapOf()
}
