package com

/**
 * A screen that hands its current parameters (analytics values) to whoever shows it.
 */
interface DynamicParamsHolder {
    fun getDynamicParams(): Map<String, Any>
}
