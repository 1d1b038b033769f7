/*
 * Joins two keys into one with a fixed separator.
 */
package com.pellaza.core.navigation2.util

/**
 * Example: "a".combineKeys("b") yields "a%@#b".
 */
internal fun String.combineKeys(bKey: String): String {
    return "${this}%@#${bKey}"
}
