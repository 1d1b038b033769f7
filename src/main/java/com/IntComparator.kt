/*
 * Null-tolerant comparison helper that orders nulls before any value.
 */
package com

open class IntComparator {
    companion object {
        @JvmStatic
        fun <T : Comparable<*>> compare(a: T?, b: T?): Int {
            // Same reference, including two nulls, gives 0.
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            @Suppress("UNCHECKED_CAST")
            return (a as Comparable<Any>).compareTo(b)
        }
    }
}
