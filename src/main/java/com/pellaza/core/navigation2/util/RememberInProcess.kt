package com.pellaza.core.navigation2.util

/**
 * Joins keys with a fixed separator: "a" and "b" give "a%@#b".
 */
internal fun combineKeys(aKey: String, bKey: String): String {
    return "${aKey}%@#${bKey}"
}
