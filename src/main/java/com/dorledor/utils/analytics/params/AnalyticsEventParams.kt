/*
 * Accumulates event parameters in a string-keyed map. putParam returns the same instance for
 * chaining, and toMap returns the live map rather than a copy.
 */
package com.dorledor.utils.analytics.params

typealias AnalyticsMap = MutableMap<String, Any>

class AnalyticsEventParams {
    private val values: AnalyticsMap = mutableMapOf()

    fun setRefuseCode(refuceCode: Long) {
        values["refuseCode"] = refuceCode
    }

    fun putParam(key: String, value: String) = apply {
        values[key] = value
    }

    fun toMap(): AnalyticsMap {
        return values
    }
}
