/*
 * Base event payload made of a nullable name and a parameter map; it is open so objects such as
 * None can extend it.
 */
package com.pellaza.analytics.api

open class StatisticsEventData(
        val name: String?,
        val parameters: Map<String, Any>
)
